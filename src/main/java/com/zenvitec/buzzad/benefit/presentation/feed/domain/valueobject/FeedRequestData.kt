package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

/**
 * What one tab and filter asks the server for.
 */
data class FeedRequestData(
    val revenueTypes: List<String>?,
    val categories: List<String>?,
    val cpsCategories: List<String>?,
    val shouldLoadArticle: Boolean,
)
