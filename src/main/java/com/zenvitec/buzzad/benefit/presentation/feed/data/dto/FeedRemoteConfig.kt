/*
 * Nested data classes shaped like the stored config. Tabs hold named filters, and each filter
 * carries the ad query parameters and the article flag for its feed request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

/**
 * The feed's tab and filter layout as the config store keeps it; null flags take their defaults.
 */
data class FeedRemoteConfig(
    val tabUiEnabled: Boolean,
    val filterUiEnabled: Boolean?,
    val autoLoadingEnabled: Boolean?,
    val tabs: List<FeedTabConfig>,
)

data class FeedTabConfig(val name: String, val feedFilters: List<FeedFilterConfig>)

data class FeedFilterConfig(val name: String, val requestData: FeedRequestData)

data class FeedRequestData(val ad: FeedRequestAdConfig, val content: FeedRequestContentConfig)

data class FeedRequestAdConfig(val queryParams: FeedAdQueryParamsConfig)

/**
 * Only revenueTypes must be present. A null categories or cpsCategories list stays distinct from
 * an empty one.
 */
data class FeedAdQueryParamsConfig(
    val revenueTypes: List<String>,
    val categories: List<String>?,
    val cpsCategories: List<String>?,
)

data class FeedRequestContentConfig(val articleEnabled: Boolean)
