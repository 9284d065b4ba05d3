/*
 * Keeps the reward still on offer in a BehaviorSubject that starts at 0. Loaders register
 * themselves, and each notifyDataChanged call recomputes the sum over the rows of every registered
 * loader and emits it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The points still to be had from the ads the feed's tabs have loaded, the ones taken part in
 * left out; each tab's loader reports here.
 */
class TotalRewardUseCase {
    private val loaders = mutableSetOf<FeedListItemLoader>()
    /**
     * Because this is a BehaviorSubject, a new subscriber gets the latest total at once.
     */
    private val totalReward = BehaviorSubject.createDefault(0)

    fun getTotalReward(): Observable<Int> = totalReward

    internal fun register(loader: FeedListItemLoader) {
        loaders.add(loader)
    }

    /** Forgets the tabs of an earlier feed and starts again from 0. */
    fun clear() {
        loaders.clear()
        totalReward.onNext(0)
    }

    fun notifyDataChanged() {
        // Only NativeAdHolder and CpsAd rows count, and the ads are deduplicated before summing.
        // For example, two ads with rewards 10 and 5, where the second has been taken part in,
        // give 10.
        totalReward.onNext(
            loaders.flatMap { it.loadedItems() }
                .mapNotNull {
                    when (it) {
                        is FeedListItem.NativeAdHolder -> it.nativeAd
                        is FeedListItem.CpsAd -> it.nativeAd
                        else -> null
                    }
                }
                .distinct()
                .filterNot { it.isParticipated }
                .sumOf { it.reward }
        )
    }
}
