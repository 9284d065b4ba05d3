/*
 * Starts a settings screen and then its SettingsMonitor, in that order.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent

class SettingsMonitorManager {
    /**
     * Opens the settings screen and starts polling, so that the app comes back once the setting is
     * granted. With no intent only the polling starts.
     */
    fun openSettingsActivity(monitor: SettingsMonitor, activity: Activity, intent: Intent?) {
        intent?.let { activity.startActivity(it) }
        // run is called whether or not an activity was started, so a null intent still polls.
        monitor.run()
    }
}
