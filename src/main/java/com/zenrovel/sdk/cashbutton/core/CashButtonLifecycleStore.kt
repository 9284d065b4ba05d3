/*
 * Listens to every activity's lifecycle and passes each event to an optional shared listener.
 * Create, resume, pause and destroy are also sent to Flower as Lifecycle events. Started and
 * stopped events instead change a shared foreground counter, whose setter starts or stops
 * FlowEventDispatcher. The activity that raises the count to 1 launches the cash screen through
 * the configured behavior. All state lives in the companion, so every instance of this class
 * shares it.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * ActivityLifecycleCallbacks Interface를 통해서
 * 어플리케이션 전반적인 Activity의 Lifecycle를 제어할 수 있습니다.
 * 본 모듈에서는 Activity의 상태값에 따른 CashButton SDK를 제어합니다
 */
internal class CashButtonLifecycleStore : Application.ActivityLifecycleCallbacks {

    companion object {
        private const val sourceName = "CashButtonLifecycleStore"

        // starts the flow dispatcher while any activity is in the foreground, stops it otherwise
        private var foregroundCount = 0
            set(value) {
                // The dispatcher is touched only while cashButtonStatus is true, but the count is
                // stored either way, so it stays accurate while the button is off. start() runs on
                // every rise that stays above zero, such as 1 to 2, not only on 0 to 1.
                if (CashButtonSetting.cashButtonStatus) {
                    if (value > 0) {
                        FlowEventDispatcher.start()
                    } else {
                        FlowEventDispatcher.stop()
                    }
                }
                field = value
            }

        private var activityEventCallbacks: ActivityLifeEventCallbacks? = null

        /**
         * Only one listener is held; a new call replaces the previous one, and calling with no
         * argument clears it.
         */
        fun updateActivityEventCallbacks(activityEventCallbacks: ActivityLifeEventCallbacks? = null) {
            this@Companion.activityEventCallbacks = activityEventCallbacks
        }
    }

    override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) {
        LogTracer.i { "$sourceName -> onActivityCreated::${appActivity.javaClass.simpleName}" }
        activityEventCallbacks?.onActivityCreated(appActivity, savedInstanceState)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_CREATE)
    }

    override fun onActivityDestroyed(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityDestroyed::${appActivity.javaClass.simpleName}" }
        activityEventCallbacks?.onActivityDestroyed(appActivity)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_DESTROY)
    }

    override fun onActivityPaused(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityPaused::${appActivity.javaClass.simpleName}" }
        activityEventCallbacks?.onActivityPaused(appActivity)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityResumed(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityResumed::${appActivity.javaClass.simpleName}" }
        activityEventCallbacks?.onActivityResumed(appActivity)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_RESUME)
    }

    /**
     * No Flower event is sent here; only the shared listener hears about state saving.
     */
    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {
        LogTracer.i { "$sourceName -> onActivitySaveInstanceState::${appActivity.javaClass.simpleName}" }
        activityEventCallbacks?.onActivitySaveInstanceState(appActivity, outState)
    }

    override fun onActivityStarted(appActivity: Activity) {
        // The log adds 1 itself because the increment comes on the next line, so it shows the
        // count after this start.
        LogTracer.i { "$sourceName -> onActivityStarted::${appActivity.javaClass.simpleName} { foregroundCount: ${foregroundCount.plus(1)}" }
        foregroundCount++
        if (foregroundCount == 1) {
            // Launches only on the first visible activity. For example, when A starts the count
            // becomes 1 and the cash screen launches; when B starts while A is still visible the
            // count becomes 2 and nothing launches.
            CashButtonSetting.cashScreenBehavior.launch(appActivity)
        }
        activityEventCallbacks?.onActivityStarted(appActivity)
    }

    override fun onActivityStopped(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityStopped::${appActivity.javaClass.simpleName}" }
        // Going through the setter, reaching 0 stops the dispatcher when the button is on. The
        // cash screen is not stopped here.
        foregroundCount--
        activityEventCallbacks?.onActivityStopped(appActivity)
    }
}
