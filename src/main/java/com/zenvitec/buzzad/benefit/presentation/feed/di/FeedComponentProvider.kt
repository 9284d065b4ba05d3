/*
 * getFeedComponent returns a graph for a FeedConfig, and getLastFeedComponent looks one up by unit
 * id, returning null when it has none.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/**
 * Builds the feed graph of a unit; screens opened from a feed take the one last built for its
 * unit, so they share its state.
 */
interface FeedComponentProvider {
    fun getFeedComponent(feedConfig: FeedConfig): FeedComponent

    fun getLastFeedComponent(unitId: String): FeedComponent?
}
