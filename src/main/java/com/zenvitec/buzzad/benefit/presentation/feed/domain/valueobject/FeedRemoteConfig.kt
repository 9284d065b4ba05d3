/*
 * Exposes the remote tab list by tab index. A null tab list, an index out of range or a tab
 * without filters reads as empty, false or null rather than throwing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig

/**
 * The feed's tabs and their filters as the screens read them.
 */
class FeedRemoteConfig(
    val isTabUiEnabled: Boolean,
    private val filterUiEnabled: Boolean,
    val isAutoLoadingEnabled: Boolean,
    val tabs: List<FeedTabConfig>?,
) {
    /**
     * Null tabs give an empty list.
     */
    val tabNames: List<String> get() = tabs.orEmpty().map { it.name }

    fun getFilterNames(tabIndex: Int): List<String> =
        tabs?.getOrNull(tabIndex)?.feedFilters.orEmpty().map { it.name }

    /**
     * False when the flag is off or the tab has no filters, which includes an index with no tab.
     */
    fun isFilterUiEnabled(tabIndex: Int): Boolean = filterUiEnabled && getFilterNames(tabIndex).isNotEmpty()

    /**
     * The request of the named filter of the tab, or of its first filter when no name is given;
     * null for a tab or filter that does not exist.
     */
    fun getRequestData(tabIndex: Int, filterName: String?): FeedRequestData? {
        val filters = tabs?.getOrNull(tabIndex)?.feedFilters ?: return null
        // With no name the first filter is used. An unknown name gives null rather than the first
        // filter.
        val filter = if (filterName == null) filters.firstOrNull() else filters.firstOrNull { it.name == filterName }
        return filter?.requestData?.let {
            FeedRequestData(
                it.ad.queryParams.revenueTypes,
                it.ad.queryParams.categories,
                it.ad.queryParams.cpsCategories,
                it.content.articleEnabled,
            )
        }
    }
}
