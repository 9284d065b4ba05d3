/*
 * Tracks how many activities are alive and asks BuzzAdPush to register its worker only for the
 * first one created without saved state.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * On each launch of the app's first screen, the push work is scheduled again when push is on.
 */
class LaunchActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The count rises even when the check fails; a rotation goes 1, 0, 1 but brings saved
        // state, so nothing is registered again.
        if (started++ == 0 && savedInstanceState == null) {
            BuzzAdPush.getInstance().registerWorkerIfNeeded(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        started--
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
