/*
 * Holds the small icon and id of the control service's foreground notification. They are set
 * through a Builder that starts from the application's icon and a fixed default id.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * The notification the pop's control service shows while it runs in the foreground.
 */
class PopNotificationConfig private constructor(
    @DrawableRes val smallIconResId: Int,
    val notificationId: Int,
) {
    /**
     * The constructor is private, so this builder is the only way to make a config; each setter
     * returns the builder so calls chain.
     */
    class Builder(context: Context) {
        private var smallIconResId = context.applicationInfo.icon
        private var notificationId = DEFAULT_NOTIFICATION_ID

        fun smallIconResId(@DrawableRes smallIconResId: Int) = apply { this.smallIconResId = smallIconResId }

        fun notificationId(notificationId: Int) = apply { this.notificationId = notificationId }

        fun build() = PopNotificationConfig(smallIconResId, notificationId)
    }

    companion object {
        const val DEFAULT_NOTIFICATION_ID = 8210
    }
}
