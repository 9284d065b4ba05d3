/*
 * Checks BuzzAdPush registration against WorkManager, the notification manager, dialogs and a
 * local server. setUp starts WorkManager with a synchronous executor, so enqueued work is recorded
 * at once. It then starts the SDK, builds a host activity and turns push off in the repository, so
 * each test begins unregistered. BuzzAdPush is a singleton: the test that needs a push config
 * clears its static instance before and after, and stops the SDK so later tests start fresh.
 * workStates reads unique work by name to show whether registration enqueued or cancelled it.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.LocalServer
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BuzzAdPushTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private lateinit var push: BuzzAdPush

    @Before
    fun setUp() {
        // the start-up provider is not run here: WorkManager is started as a test would
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        push = BuzzAdPush.getInstance()
        push.getRepository(activity).setPushEnabled(false)
    }

    /** The host's push service. */
    class HostPushService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null
    }

    /**
     * The call blocks on the future; with the synchronous executor the states are already current.
     * There is one entry per work under the unique name.
     */
    private fun workStates(name: String): List<WorkInfo.State> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun registerStartsTheHostsPushServiceAndItsWorkAndUnregisterStopsThem() {
        // the SDK started afresh with the host's push service
        BuzzAdPopTest.stopSdk()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).setPushConfig(PushConfig(HostPushService::class.java)).build())
        // The singleton from setUp was built without a push service, so it is cleared and fetched
        // again to pick up the PushConfig.
        val instance = BuzzAdPush::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(null, null)
        push = BuzzAdPush.getInstance()
        // The host service's work is enqueued under its class name with this suffix.
        val serviceWork = HostPushService::class.java.name + ".update"

        push.register(activity)
        assertTrue(push.isRegistered(activity))
        // register starts the host service and enqueues both the notification work and the service
        // work.
        assertEquals(HostPushService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), workStates(NOTIFICATION_WORK))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), workStates(serviceWork))
        // register also shows a toast; only a fixed substring of it is matched.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("동의"))

        push.unregister(activity)
        // The looper is idled before the checks so anything unregister posted has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(push.isRegistered(activity))
        assertEquals(HostPushService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        assertEquals(listOf(WorkInfo.State.CANCELLED), workStates(NOTIFICATION_WORK))
        assertEquals(listOf(WorkInfo.State.CANCELLED), workStates(serviceWork))
        // Clean-up so later tests get a BuzzAdPush and an SDK without this push config.
        instance.set(null, null)
        BuzzAdPopTest.stopSdk()
    }

    @Test
    fun withNotificationsOffRegisterAsksForThePermissionAndStaysOff() {
        // With notifications turned off through the shadow, register shows a permission dialog
        // instead of registering.
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        push.register(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(push.isRegistered(activity))
    }

    @Test
    fun theHoursOnOfferComeFromTheServerAndTheChosenOnesAreKept() {
        BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
        var registered = false
        // the hours on offer are asked of the server at once on this thread
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // LocalServer answers the path with three hours. Leaving use closes the server, and by
        // then the idled looper has shown the dialog.
        LocalServer(mapOf("/push_hours" to "[9,13,20]")).use {
            push.registerWithDialog(activity, false, object : BuzzAdPush.OnRegisterListener {
                override fun onSuccess() { registered = true }
                override fun onCanceled() {}
            })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The reset comes right after the request, so the trampoline io scheduler does not carry
        // over into other tests.
        RxJavaPlugins.reset()
        // The hours on offer are stored from the server's answer: 9, 13 and 20.
        assertEquals(listOf(9, 13, 20), push.getPushHoursOption(activity))
        val dialog = ShadowDialog.getLatestDialog()
        val checkboxes = dialog.findViewById<android.view.ViewGroup>(R.id.layoutNotiPlusCheckbox)!!
        val confirm = dialog.findViewById<TextView>(R.id.positiveButton)!!
        // No box is ticked yet, so confirm is disabled.
        assertFalse(confirm.isEnabled)
        (checkboxes.getChildAt(2) as CheckBox).performClick()
        // Ticking one box enables confirm.
        assertTrue(confirm.isEnabled)
        // Confirm saves the chosen hours, here only 13 of 9, 13 and 20, calls onSuccess and leaves
        // push registered.
        confirm.performClick()

        assertTrue(registered)
        assertEquals(listOf(13), push.getRepository(activity).getPushHours())
        assertTrue(push.isRegistered(activity))
    }

    @Test
    fun theRewardNotificationShowsTheRewardCount() {
        // The body text is a format string; the count 3 fills its %d.
        BuzzAdPush.showRewardNotification(context, RewardNotificationConfig("혜택", "포인트 %d개", R.drawable.bz_push_reward_icon), 3)
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("포인트 3개", shadowOf(notification).contentText)
    }

    private companion object {
        /**
         * Unique work name of the notification work, looked up by workStates.
         */
        const val NOTIFICATION_WORK = "com.zenvitec.buzzad.benefit.presentation.notification.work"
    }
}
