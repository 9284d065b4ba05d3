/*
 * Posts the reward notification: on Android 8 and later it first registers the channel a
 * notification needs, then builds an auto-cancelling notification.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.usecase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvitec.buzzad.benefit.presentation.notification.RewardNotificationConfig

class ShowRewardNotificationUseCase {
    fun execute(context: Context, config: RewardNotificationConfig, rewardCount: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, config.channelName, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(config.smallIconResId)
            .setContentTitle(config.title)
            .setContentText(String.format(config.text, rewardCount))
            .setNumber(rewardCount)
            .setAutoCancel(true)
            .build()
        // Reusing the same id replaces the earlier notification instead of adding one.
        NotificationManagerCompat.from(context).notify(config.notificationId, notification)
    }

    companion object {
        private const val CHANNEL_ID = "com.zenvitec.buzzad.benefit.reward"
    }
}
