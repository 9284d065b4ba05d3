package com.zenvitec.buzzad.benefit.core.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Static helper that asks ActivityManager for up to Int.MAX_VALUE running services and compares
 * their component class names exactly.
 */
object PlatformUtils {
    /**
     * Whether a service of this app with the given class name is running; the system lists an
     * app's own services to it.
     */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getRunningServices is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        return activityManager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClassName }
    }
}
