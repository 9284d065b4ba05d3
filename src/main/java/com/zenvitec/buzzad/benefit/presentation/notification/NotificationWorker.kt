/*
 * WorkManager job that restarts the push notification service while the stored push setting is on.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * Runs every 15 minutes while push is on and starts the push service again if it was stopped.
 */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // No SDK instance in this process means nothing to restart; success still keeps the
        // periodic schedule without retries.
        if (BuzzAdBenefitBase.instance == null) return Result.success()
        val push = BuzzAdPush.getInstance()
        if (push.getRepository(applicationContext).isPushEnabled) {
            push.startNotificationService(applicationContext)
        }
        return Result.success()
    }
}
