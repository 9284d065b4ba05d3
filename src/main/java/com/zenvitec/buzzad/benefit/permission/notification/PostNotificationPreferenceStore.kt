/*
 * Keeps in SharedPreferences one boolean meaning the notification permission was requested; it
 * reads false until setIsRequested writes true, and nothing here clears it.
 */
package com.zenvitec.buzzad.benefit.permission.notification

import android.content.SharedPreferences
import javax.inject.Inject

class PostNotificationPreferenceStore @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {
    fun getIsRequested(): Boolean = sharedPreferences.getBoolean(KEY_POST_NOTIFICATION_REQUESTED, false)

    fun setIsRequested() {
        sharedPreferences.edit().putBoolean(KEY_POST_NOTIFICATION_REQUESTED, true).apply()
    }

    companion object {
        private const val KEY_POST_NOTIFICATION_REQUESTED = "post_notification_requested"
    }
}
