/*
 * Wraps a nullable service class: each method does nothing, or returns false, when it is null.
 * Starting and stopping use explicit Intents, and the periodic NotificationWorker is kept under a
 * unique work name built from the class name, so enqueue and cancel must build the same name.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import java.util.concurrent.TimeUnit

/**
 * Starts and stops the push service of [PushConfig]; without one there is nothing to run.
 */
class PushServiceUseCase(private val serviceClass: Class<out Service>?) {

    @Suppress("DEPRECATION")
    fun isServiceStartNeeded(context: Context): Boolean {
        val name = serviceClass?.name ?: return false
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A restart is needed only when no running service has the class's name;
        // getRunningServices still lists the caller's own services on newer Android versions.
        return manager.getRunningServices(Int.MAX_VALUE).none { it.service.className == name }
    }

    fun startService(context: Context) {
        serviceClass?.let { context.startService(Intent(context, it)) }
    }

    fun stopService(context: Context) {
        serviceClass?.let { context.stopService(Intent(context, it)) }
    }

    /** The periodic [NotificationWorker] restarts the service; a work already enqueued keeps its period. */
    fun enqueueServiceUpdateWork(context: Context) {
        val name = serviceClass?.name ?: return
        // 15 minutes is WorkManager's shortest period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("$name.update", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(NotificationWorker::class.java, 15, TimeUnit.MINUTES).build())
    }

    fun cancelServiceUpdateWork(context: Context) {
        serviceClass?.let { WorkManager.getInstance(context).cancelUniqueWork("${it.name}.update") }
    }
}
