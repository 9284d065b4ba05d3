/*
 * Logs every activity lifecycle callback with the activity's simple class name, and forwards only
 * resume, pause and destroy as PointHomeSDK.LifecycleEvent values to the observers PointHomeSDK
 * returns for that activity. Create, start, stop and save-state callbacks are only logged. The
 * class receives nothing until it is registered with an Application through
 * registerActivityLifecycleCallbacks.
 */
package com.zenrovel.pointhome

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zenrovel.pointhome.core.utils.LogTracer

internal class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private val TAG: String = "[ActivityLifecycleCallbacks]"

    override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityCreated" }
    }

    override fun onActivityStarted(appActivity: Activity) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStarted" }
    }

    override fun onActivityResumed(appActivity: Activity) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityResumed" }
        // Observers are looked up for this activity on every callback, so each resume reaches
        // whatever PointHomeSDK returns at that moment. An empty collection leaves the event only
        // logged.
        for (observer in PointHomeSDK.getSdkObservers(appActivity)) {
            observer.onLifecycleEvent(PointHomeSDK.LifecycleEvent.ON_RESUMED)
        }
    }

    override fun onActivityPaused(appActivity: Activity) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityPaused" }
        // Pause is forwarded the same way as resume, while stop below is only logged.
        for (observer in PointHomeSDK.getSdkObservers(appActivity)) {
            observer.onLifecycleEvent(PointHomeSDK.LifecycleEvent.ON_PAUSED)
        }
    }

    override fun onActivityStopped(appActivity: Activity) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStopped" }
    }

    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivitySaveInstanceState" }
    }

    override fun onActivityDestroyed(appActivity: Activity) {
        LogTracer.i { "$TAG registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityDestroyed" }
        // Destruction is the last event forwarded, and observers receive ON_DESTROYED after the
        // log line.
        for (observer in PointHomeSDK.getSdkObservers(appActivity)) {
            observer.onLifecycleEvent(PointHomeSDK.LifecycleEvent.ON_DESTROYED)
        }
    }
}
