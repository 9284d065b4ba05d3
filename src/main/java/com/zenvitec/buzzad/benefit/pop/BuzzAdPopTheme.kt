/*
 * Holds resource ids behind private setters. Three builder methods each change one id and return
 * the theme itself.
 */
package com.zenvitec.buzzad.benefit.pop

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * The pop's look: its name, the icon in each state and the feed's close icon, on the global colours.
 */
class BuzzAdPopTheme : ZenvitecTheme<BuzzAdPopTheme>() {
    /**
     * No method of this class changes popName or removePreviewIconResId, and their setters are
     * private, so both keep their defaults.
     */
    @StringRes
    var popName: Int = R.string.bz_pop_name
        private set

    @DrawableRes
    var iconResId: Int = R.drawable.bz_pop_icon
        private set

    @DrawableRes
    var rewardReadyIconResId: Int = R.drawable.bz_pop_icon_reward_ready
        private set

    @DrawableRes
    var removePreviewIconResId: Int = R.drawable.bz_pop_icon_remove_preview
        private set

    @DrawableRes
    var popFeedCloseIconResId: Int = R.drawable.bz_pop_feed_close
        private set

    /**
     * Kotlin's apply returns this, so calls chain, e.g.
     * getDefault().iconResId(a).popFeedCloseIconResId(b). Each call changes the same object.
     */
    fun iconResId(@DrawableRes iconResId: Int) = apply { this.iconResId = iconResId }

    fun rewardReadyIconResId(@DrawableRes iconResId: Int) = apply { this.rewardReadyIconResId = iconResId }

    fun popFeedCloseIconResId(@DrawableRes iconResId: Int) = apply { this.popFeedCloseIconResId = iconResId }

    companion object {
        /**
         * A new theme on every call, on the global colours of that moment.
         */
        @JvmStatic
        fun getDefault(): BuzzAdPopTheme = BuzzAdPopTheme().also { it.apply(BuzzAdTheme.getGlobalTheme()) }
    }
}
