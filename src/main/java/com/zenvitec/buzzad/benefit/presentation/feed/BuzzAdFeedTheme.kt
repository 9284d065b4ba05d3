package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdFeedTheme : ZenvitecTheme<BuzzAdFeedTheme> {
    @ColorRes
    var backgroundColor = R.color.bz_background_base
        private set

    @ColorRes
    var tabBackgroundColor = R.color.bz_transparent_color
        private set

    @ColorRes
    private var _tabTextColorSelector: Int? = null

    @ColorRes
    private var _tabIndicatorColor: Int? = null

    @DrawableRes
    private var _tabIndicatorSelector: Int? = null

    /**
     * Zero means no selector was chosen.
     */
    @ColorRes
    var filterBackgroundColorSelector: Int = 0
        private set

    /**
     * Zero means no selector was chosen.
     */
    @ColorRes
    var filterTextColorSelector: Int = 0
        private set

    @ColorRes
    var separatorColor: Int = R.color.bz_transparent_color
        private set

    @DimenRes
    var separatorHeight: Int = R.dimen.bzv_feed_default_divider_height
        private set

    @DimenRes
    var separatorHorizontalMargin: Int = R.dimen.bzv_space_16
        private set

    /**
     * Provide the default theme.
     */
    companion object {
        /**
         * A new instance on every read, built from the global theme at that moment, so later
         * global changes show up in later reads.
         */
        @JvmStatic
        val default: BuzzAdFeedTheme
            get() = BuzzAdFeedTheme(BuzzAdTheme.getGlobalTheme())
    }

    /**
     * Create a theme to customize the appearance of BuzzAd Feed based on another theme.
     *
     * @param zenvitecTheme Another theme used as the basis for the new theme.
     */
    constructor(zenvitecTheme: ZenvitecTheme<*>) : super() {
        // Another feed theme is copied in full; any other theme type only fills the base fields,
        // leaving feed fields at their defaults.
        when (zenvitecTheme) {
            is BuzzAdFeedTheme -> apply(zenvitecTheme)
            else -> super.apply(zenvitecTheme)
        }
    }

    /**
     * Copies the base fields first, then every feed field, including unset nulls, so nulls from
     * the source clear values here.
     */
    fun apply(buzzAdFeedTheme: BuzzAdFeedTheme) {
        super.apply(buzzAdFeedTheme)

        backgroundColor = buzzAdFeedTheme.backgroundColor
        tabBackgroundColor = buzzAdFeedTheme.tabBackgroundColor
        _tabTextColorSelector = buzzAdFeedTheme._tabTextColorSelector
        _tabIndicatorColor = buzzAdFeedTheme._tabIndicatorColor
        _tabIndicatorSelector = buzzAdFeedTheme._tabIndicatorSelector
        filterBackgroundColorSelector = buzzAdFeedTheme.filterBackgroundColorSelector
        filterTextColorSelector = buzzAdFeedTheme.filterTextColorSelector
        separatorColor = buzzAdFeedTheme.separatorColor
        separatorHeight = buzzAdFeedTheme.separatorHeight
        separatorHorizontalMargin = buzzAdFeedTheme.separatorHorizontalMargin
    }

    /**
     * Set background color
     *
     * @param backgroundColor Color resource ID of background.
     */
    fun backgroundColor(@ColorRes backgroundColor: Int): BuzzAdFeedTheme {
        // Every setter returns this so calls can be chained.
        this.backgroundColor = backgroundColor

        return this
    }

    /**
     * Set the background color of the default tab region.
     */
    fun tabBackgroundColor(@ColorRes backgroundColor: Int): BuzzAdFeedTheme {
        this.tabBackgroundColor = backgroundColor

        return this
    }

    /**
     * Set the selector list for the tab text.
     *
     * @param tabTextColorSelector Selector ID of tab text.
     */
    fun tabTextColorSelector(@ColorRes tabTextColorSelector: Int): BuzzAdFeedTheme {
        // Until set, getTabTextColorSelector falls back to colorPrimary.
        this._tabTextColorSelector = tabTextColorSelector

        return this
    }

    /**
     * Set the color of default tab indicator.
     *
     * @param tabIndicatorColor Color resource ID of tab indicator.
     */
    @Deprecated(message = "Use tabIndicatorSelector instead.")
    fun tabIndicatorColor(@ColorRes tabIndicatorColor: Int): BuzzAdFeedTheme {
        this._tabIndicatorColor = tabIndicatorColor

        return this
    }

    /**
     * TabIndicatorSelector
     * @param tabIndicatorSelector Resource IDs of tab indicator selector
     */
    fun tabIndicatorSelector(@DrawableRes tabIndicatorSelector: Int): BuzzAdFeedTheme {
        this._tabIndicatorSelector = tabIndicatorSelector

        return this
    }

    /**
     * Set selector of filter background.
     */
    fun filterBackgroundColorSelector(@ColorRes filterBackgroundColorSelector: Int): BuzzAdFeedTheme {
        this.filterBackgroundColorSelector = filterBackgroundColorSelector

        return this
    }

    /**
     * Set selector of filter text.
     */
    fun filterTextColorSelector(@ColorRes filterTextColorSelector: Int): BuzzAdFeedTheme {
        this.filterTextColorSelector = filterTextColorSelector

        return this
    }

    /**
     * Set content separator color
     *
     * @param separatorColor Color resource ID of separator.
     */
    fun separatorColor(@ColorRes separatorColor: Int): BuzzAdFeedTheme {
        this.separatorColor = separatorColor
        return this
    }

    /**
     * Set content separator height
     *
     * @param separatorHeight separator height dimension resource Id.
     */
    fun separatorHeight(@DimenRes separatorHeight: Int): BuzzAdFeedTheme {
        this.separatorHeight = separatorHeight
        return this
    }

    /**
     * Set content separator left and right margin
     *
     * @param separatorHorizontalMargin separator left&right margin dimension resource  Id.
     */
    fun separatorHorizontalMargin(@DimenRes separatorHorizontalMargin: Int): BuzzAdFeedTheme {
        this.separatorHorizontalMargin = separatorHorizontalMargin
        return this
    }

    /**
     * Returns the base theme's default indicator selector, not the value set through
     * tabIndicatorSelector.
     */
    fun getDefaultTabIndicatorSelector(): Int {
        return tabDefaultIndicatorSelector
    }

    /**
     * Null when never set; kept for the deprecated color setter.
     */
    fun getTabIndicatorColor() = _tabIndicatorColor

    fun getTabIndicatorSelector() = _tabIndicatorSelector

    /**
     * Falls back to colorPrimary when no tab text selector was given.
     */
    fun getTabTextColorSelector() = _tabTextColorSelector ?: colorPrimary
}
