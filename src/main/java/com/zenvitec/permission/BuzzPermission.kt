/*
 * Reports the app's notification state as a GrantStatus through deferred Singles, so nothing runs
 * until a subscriber arrives. The settings route opens the screen and does not wait for the user.
 */
package com.zenvitec.permission

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import io.reactivex.Single
import javax.inject.Inject

/**
 * Notification permission: the state comes from the system's notification switch for this app.
 */
class BuzzPermission @Inject constructor() {

    /**
     * Only reads the current state when subscribed. No request or dialog is shown.
     */
    fun requestNotificationPermissionIfNeeded(context: Context): Single<GrantStatus> =
        Single.fromCallable { grantStatus(context) }

    /**
     * Opens the app's notification settings and reports the state at the time of the call.
     */
    fun startSettingsActivityForNotification(context: Context): Single<GrantStatus> =
        Single.fromCallable {
            // ACTION_APP_NOTIFICATION_SETTINGS exists from API level 26.
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            grantStatus(context)
        }

    /**
     * Any Context works here; NotificationManagerCompat answers for the app as a whole.
     */
    private fun grantStatus(context: Context): GrantStatus =
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) GrantStatus.GRANTED else GrantStatus.DENIED
}
