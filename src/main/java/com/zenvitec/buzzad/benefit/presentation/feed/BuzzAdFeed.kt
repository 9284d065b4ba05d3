package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * The feed's entry point for the host: the theme a unit without its own theme uses.
 */
object BuzzAdFeed {
    @JvmStatic
    fun getDefaultFeedTheme(): BuzzAdFeedTheme = BuzzAdFeedTheme.default
}
