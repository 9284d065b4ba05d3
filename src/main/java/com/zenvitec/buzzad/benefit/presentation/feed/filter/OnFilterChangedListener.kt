/*
 * FilterAdapter calls it with each tapped chip, even one already chosen.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

interface OnFilterChangedListener {
    fun onFilterChanged(filter: FeedFilter)
}
