/*
 * A SettingsMonitor that reports the setting as made once Settings.canDrawOverlays returns true
 * for the activity.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.provider.Settings

/**
 * Watches for the permission to draw over other apps.
 */
class OverlaySettingsMonitor(activity: Activity, postActivityClass: Class<*>?, requestCode: Int) :
    SettingsMonitor(activity, postActivityClass, requestCode) {
    /**
     * Settings.canDrawOverlays exists from API level 23.
     */
    override fun hasSet(activity: Activity): Boolean = Settings.canDrawOverlays(activity)
}
