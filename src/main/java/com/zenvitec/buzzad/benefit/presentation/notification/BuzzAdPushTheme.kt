/*
 * Holds resource ids for the push dialogs' colours and images, each with a default, and resolves
 * the primary colour against a context; confirm and cancel colours stay null unless given.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.notification.R

/**
 * Colours and images of the push dialogs; a logo of [DEFAULT_LOGO] shows the reward icon instead.
 */
class BuzzAdPushTheme(
    @ColorRes val colorPrimary: Int = R.color.bz_primary,
    @ColorRes val colorConfirm: Int? = null,
    @ColorRes val colorCancel: Int? = null,
    @DrawableRes val registerLogoImage: Int = DEFAULT_LOGO,
    @DrawableRes val unregisterLogoImage: Int = DEFAULT_LOGO,
    @DrawableRes val rewardIcon: Int = R.drawable.bz_push_reward_icon,
) {
    /**
     * ContextCompat resolves the id with the context's theme.
     */
    fun colorPrimary(context: Context): Int = ContextCompat.getColor(context, colorPrimary)

    companion object {
        // 0 is never a valid resource id, which lets it mark that no logo was chosen.
        const val DEFAULT_LOGO = 0

        // JvmStatic lets Java call it on the class; each call builds a new theme with all
        // defaults.
        @JvmStatic
        fun getDefault() = BuzzAdPushTheme()
    }
}
