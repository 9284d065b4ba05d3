/*
 * Holds no state. The default theme comes from the theme class, and each navigator call makes a
 * new FeedNavigator for the given config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * The feed's entry point for the host: the theme a unit without its own theme uses, and the way
 * to open a unit's feed as a screen.
 */
object BuzzAdFeed {
    @JvmStatic
    fun getDefaultFeedTheme(): BuzzAdFeedTheme = BuzzAdFeedTheme.default

    @JvmStatic
    fun createFeedNavigator(feedConfig: FeedConfig): FeedNavigator = FeedNavigator(feedConfig)
}
