package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

/**
 * One row of the feed list.
 */
sealed class FeedListItem {
    /** A banner slot the feed fills when the row is shown. */
    object FeedDynamicBanner : FeedListItem()
}
