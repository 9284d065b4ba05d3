/*
 * Checks PointHomeSDK under a Korean locale. Its app id and secret match the string resources, and
 * the two web event hooks log their argument under separate tags. An observer added for an
 * activity receives only resumed, paused and destroyed events, in that order.
 */
package com.zenrovel.pointhome

import android.app.Activity
import com.activity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ko-rKR")
class PointHomeSDKTest {

    @Test
    fun koreanStartInitialisesTheSdkItsListenersAndTheActivityLifecycle() {
        val app = RuntimeEnvironment.getApplication()
        // No initialize call comes before these reads, so the values are already set once the test
        // application exists.
        assertEquals(app.getString(R.string.zenrovel_appid), PointHomeSDK.appID)
        assertEquals(app.getString(R.string.zenrovel_appsecret), PointHomeSDK.appSecret)

        PointHomeSDK.webRequestSystemEvent("system-1")
        PointHomeSDK.webRequestIframeEvent("iframe-1")
        assertEquals("system-1", ShadowLog.getLogsForTag("SystemEvent Log").last().msg)
        assertEquals("iframe-1", ShadowLog.getLogsForTag("IFrameEvent Log").last().msg)

        val events = mutableListOf<PointHomeSDK.LifecycleEvent>()
        // Only create() has run when the observer is added, and the later start and stop calls
        // produce no events in the expected list.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        PointHomeSDK.addSdkObserver(controller.get(), object : PointHomeSDK.ISdkObserver {
            override fun onLifecycleEvent(event: PointHomeSDK.LifecycleEvent) {
                events.add(event)
            }
        })
        controller.start().resume().pause().stop().destroy()
        assertEquals(
            listOf(PointHomeSDK.LifecycleEvent.ON_RESUMED, PointHomeSDK.LifecycleEvent.ON_PAUSED, PointHomeSDK.LifecycleEvent.ON_DESTROYED),
            events
        )
    }
}
