/*
 * Inserts FeedDynamicBanner markers into an ad list: the first goes after the item at
 * bannerFirstPosition (counted from 1), then one after every feedListItemCount items. The input is
 * returned unchanged when any guard below fails.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.blender

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

class BannerBlender {
    operator fun invoke(
        adList: List<FeedListItem>,
        bannerFirstPosition: Int,
        feedListItemCount: Int,
    ): List<FeedListItem> {
        if (feedListItemCount == 0) {
            return adList
        }

        if (bannerFirstPosition < 0) {
            return adList
        }

        if (bannerFirstPosition > adList.size) {
            return adList
        }

        if (feedListItemCount > adList.size) {
            return adList
        }

        var feedItemCounter = 0
        val feedListItems = mutableListOf<FeedListItem>()

        for (i in 0 until adList.size) {
            feedListItems.add(adList[i])

            // With bannerFirstPosition 2, feedListItemCount 3 and ads a0..a5, the result is a0 a1
            // B a2 a3 a4 B a5; the zero-count guard above keeps the modulo from dividing by zero.
            if (i >= (bannerFirstPosition - 1)) {
                if (feedItemCounter % feedListItemCount == 0) {
                    feedListItems.add(FeedListItem.FeedDynamicBanner)
                }
                feedItemCounter++
            }
        }

        return feedListItems
    }
}
