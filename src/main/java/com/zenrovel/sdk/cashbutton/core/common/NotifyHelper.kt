/*
 * Builds and refreshes the ongoing notification for the cash pop control service.
 * getServiceNotification ensures the channel exists on Android 8.0 and later. It then returns a
 * builder whose text shows whether the user allows the cash pop notification bar.
 * updateServiceNotification posts it again under the same id, so the visible notification is
 * replaced rather than duplicated, and it does so only while the service is initialised.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService

/**
 * The SDK's ongoing service notification, which the cash pop's service shows while it runs.
 */
internal object NotifyHelper {

    /**
     * A fixed id, so every notify call with it replaces the same notification.
     */
    const val serviceNotifyID: Int = 3901
    private const val CHANNEL_ID = "zenrovel_cashbutton_service"

    fun checkAllowNotificationToScreen(activity: Activity, callback: (allow: Boolean) -> Unit) {
        // Calls back at once with the current app-level notification setting; no permission is
        // requested.
        callback(NotificationManagerCompat.from(activity).areNotificationsEnabled())
    }

    fun getServiceNotification(context: Context): NotificationCompat.Builder {
        // Channels exist only from API 26 on. Creating a channel with the same id again does not
        // add a second channel, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, CashButtonSetting.SDK_NAME, CashButtonSetting.notificationImportance))
        }
        // The text depends on the stored preference at the moment of the call, which is why an
        // update rebuilds the whole notification.
        val text = if (PrefRepository.Account.allowCashPopNotificationBar) R.string.zenrovel_string_notify_cashpop_on else R.string.zenrovel_string_notify_cashpop_off
        // Returned unbuilt so callers can add more before build(). setOngoing stops the user from
        // swiping the notification away.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(CashButtonSetting.appNotificationGrayScaleIconResID)
            .setContentTitle(CashButtonSetting.SDK_NAME)
            .setContentText(context.getString(text))
            .setOngoing(true)
    }

    /** Shows the service notification again with the cash pop's current state, while its service runs. */
    fun updateServiceNotification(context: Context) {
        if (CashPopControlService.isInitialized()) {
            NotificationManagerCompat.from(context).notify(serviceNotifyID, getServiceNotification(context).build())
        }
    }
}
