/*
 * Carries the request code, the settings intent, the listeners and the string resources of the
 * overlay-permission dialog as read-only values. Because of JvmOverloads, Java callers may stop
 * after any argument from the second on, and the rest take their defaults.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Intent
import androidx.annotation.StringRes

/**
 * What the overlay-permission dialog says, the settings screen it opens and whom it tells of the
 * answer. The message takes two arguments: the pop's name, then the app's name.
 */
class PopOverlayPermissionConfig @JvmOverloads constructor(
    val requestCode: Int,
    val settingsIntent: Intent?,
    val onContinueListener: OnContinueListener? = null,
    val onCancelListener: OnCancelListener? = null,
    @StringRes val popName: Int = R.string.bz_pop_name,
    @StringRes val title: Int = R.string.bz_pop_overlay_permission_title,
    @StringRes val message: Int = R.string.bz_pop_overlay_permission_message,
    @StringRes val messageAllowPermission: Int = R.string.bz_pop_overlay_permission_allow,
) {
    /**
     * Single-method interfaces, so Kotlin callers can pass a lambda for either listener; both
     * listeners default to null.
     */
    fun interface OnContinueListener {
        fun onContinue()
    }

    fun interface OnCancelListener {
        fun onCancel()
    }
}
