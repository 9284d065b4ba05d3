/*
 * Drives the pop overlay feature under Robolectric: starting the SDK with a pop unit, activating
 * it, running its control service, showing the icon and message preview, opening the feed screen,
 * turning it off, and asking for the overlay permission. Most tests follow a fixed order: set the
 * overlay permission, startSdkWithPop, activate, then runStartedService, because Robolectric only
 * records a startService intent and the test must build the service itself. Window views are read
 * from the shadow window manager, and timed previews are reached by advancing the main looper
 * clock. tearDown destroys every built service and clears the SDK singletons so each test starts
 * fresh.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.LocalServer
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler
import com.zenvitec.buzzad.benefit.presentation.login.DefaultCheckLoginActionFactory
import io.eldavik.hover.TabIconView
import io.eldavik.hover.TabMessageView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class BuzzAdPopTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every service built by runStartedService, kept so tearDown can destroy it.
     */
    private val services = mutableListOf<ServiceController<DefaultPopControlService>>()

    @Before
    fun setUp() {
        // the bus subscriptions are made on the io scheduler; here they are made at once
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // a stopped service lets go of its icon and of the bus
        services.forEach { it.destroy() }
        // Restores the default io scheduler for later tests.
        RxJavaPlugins.reset()
        // Clears both SDK singletons.
        stopSdk()
    }

    /** Starts the SDK afresh with a pop unit, as a host does when its app starts. */
    private fun startSdkWithPop(): BuzzAdPop {
        // Clears any earlier SDK so the init below builds a new one.
        stopSdk()
        // The pop's feed unit "pop-unit" is the unit_id the base reward request is expected to
        // carry.
        val popConfig = PopConfig.Builder(FeedConfig.Builder("pop-unit").build()).build()
        // the host hands in its sign-in, which lets every user open the feed
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).setPopConfig(popConfig)
            .setExtauthProviderConfig(ExtauthProviderConfig(DefaultCheckLoginActionFactory())).build())
        return BuzzAdPop.getInstance()
    }

    /**
     * Runs every main-looper task that is already due, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the service the pop asked to start, and lists it as running. */
    private fun runStartedService() {
        // Takes the recorded start request and checks that it targets the control service.
        val intent = shadowOf(context).nextStartedService
        assertEquals(DefaultPopControlService::class.java.name, intent.component!!.className)
        // create and startCommand with flags 0 and startId 1 run the service's lifecycle, as the
        // system would.
        val service = Robolectric.buildService(DefaultPopControlService::class.java, intent).create().startCommand(0, 1)
        services += service
        // The shadow ActivityManager now lists the service as running, which
        // isPopControlServiceRunning reads.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            this.service = ComponentName(context, DefaultPopControlService::class.java)
        }))
        // Runs callbacks posted during the service start, such as the activation result.
        idle()
    }

    /**
     * Returns the list the listener appends to, so callers can inspect it after later steps.
     */
    private fun activate(pop: BuzzAdPop): MutableList<String> {
        val results = mutableListOf<String>()
        pop.activate(object : BuzzAdPop.PopActivateListener {
            override fun onActivated() { results += "activated" }
            override fun onActivationFailed(throwable: Throwable) { results += "failed" }
        })
        return results
    }

    /**
     * The views currently added to the window manager, where the icon and the preview appear.
     */
    private fun windowViews() =
        Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    @Test
    fun activateStartsTheControlServiceAndReportsWhenItRuns() {
        // With the permission granted, activate starts the service directly instead of asking for
        // permission.
        ShadowSettings.setCanDrawOverlays(true)
        val pop = startSdkWithPop()
        val results = activate(pop)
        assertTrue(pop.isPopEnabled)
        // Activation is reported only after the service has run.
        assertEquals(emptyList<String>(), results)

        runStartedService()
        assertEquals(listOf("activated"), results)
        assertTrue(BuzzAdPop.isPopControlServiceRunning(context))
    }

    @Test
    fun showPutsTheIconOnScreenAndPreviewsItsMessage() {
        ShadowSettings.setCanDrawOverlays(true)
        val pop = startSdkWithPop()
        activate(pop)
        runStartedService()

        pop.show()
        idle()
        // Exactly one icon view is on screen, holding the PopIconView.
        val icon = windowViews().filterIsInstance<TabIconView>().single()
        assertTrue(icon.getChildAt(0) is PopIconView)
        // a user without an account is asked to sign in, half a second after the icon shows
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        val preview = windowViews().filterIsInstance<TabMessageView>().single()
        assertTrue(preview.getChildAt(0) is DefaultPopAnonymousMessageView)
    }

    @Test
    fun aSignedInUserIsPreviewedTheBaseRewardThatTheServerAnswers() {
        ShadowSettings.setCanDrawOverlays(true)
        // The server answers the base reward path with amount 30; every other path gets 404.
        LocalServer(mapOf("/base_rewards/feed" to """{"amount":30}""")).use { server ->
            val pop = startSdkWithPop()
            // The user is set before activation, so the preview is the ad message rather than the
            // sign-in prompt.
            BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).userId("user-1").adId("ad-1").build())
            activate(pop)
            runStartedService()

            pop.show()
            idle()
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            val preview = windowViews().filterIsInstance<TabMessageView>().single().getChildAt(0)
            // 30 is the amount from the server's JSON.
            assertEquals(30, (preview as DefaultPopAdMessageView).reward)
            val request = server.requests.single { it.startsWith("/base_rewards/feed") }
            // The request names the signed-in user and the pop unit.
            assertTrue(request.contains("user_id=user-1") && request.contains("unit_id=pop-unit"))
        }
    }

    @Test
    fun showFeedOpensThePopFeedScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        val pop = startSdkWithPop()
        activate(pop)
        runStartedService()

        pop.showFeed()
        idle()
        // showFeed starts the pop content screen from the application context.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(PopContentActivity::class.java.name, started.component!!.className)

        // the feed opens with the icon moved to its hide position, where the screen's close button shows
        val screen = Robolectric.buildActivity(PopContentActivity::class.java, started).setup().get()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.feedContainer) is FeedFragment)
        // The close button is expected to be visible only after this one-second advance.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val closeButton = screen.findViewById<View>(R.id.popCloseButton)!!
        assertEquals(View.VISIBLE, closeButton.visibility)
        closeButton.performClick()
        // Clicking close finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun deactivateStopsTheServiceAndTurnsThePopOff() {
        ShadowSettings.setCanDrawOverlays(true)
        val pop = startSdkWithPop()
        activate(pop)
        runStartedService()

        pop.deactivate(context)
        // deactivate asks to stop the control service and clears the enabled state.
        assertEquals(DefaultPopControlService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        assertFalse(pop.isPopEnabled)
    }

    @Test
    fun theOverlayPermissionIsAskedForOnlyWhileItIsMissing() {
        // Without the permission, hasPermission is false and both request methods act.
        ShadowSettings.setCanDrawOverlays(false)
        startSdkWithPop()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(BuzzAdPop.hasPermission(activity))

        // requestPermission starts the overlay settings screen for a result with the caller's
        // request code.
        BuzzAdPop.requestPermission(activity, 7)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        assertEquals(7, request.requestCode)

        var continued = false
        val settings = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // Code 8, the settings intent to open, and a callback the positive button runs.
        BuzzAdPop.requestPermissionWithDialog(activity, PopOverlayPermissionConfig(8, settings, { continued = true }))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button runs the callback and then starts the given settings intent as a
        // plain start, which the equality below checks.
        dialog.findViewById<android.view.View>(com.zenvitec.buzzad.benefit.base.R.id.positiveButton)!!.performClick()
        assertTrue(continued)
        assertEquals(settings, shadowOf(activity).nextStartedActivity)

        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(BuzzAdPop.hasPermission(activity))
        // Clears recorded starts so any new start below would show up.
        shadowOf(activity).clearNextStartedActivities()
        BuzzAdPop.requestPermission(activity, 7)
        BuzzAdPop.requestPermissionWithDialog(activity, PopOverlayPermissionConfig(8, settings))
        // Once the permission is held, neither call starts anything, and the latest dialog is
        // still the earlier one, so no new dialog was shown.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun activatingWithoutThePermissionAsksForItAndADenialLeavesThePopOff() {
        ShadowSettings.setCanDrawOverlays(false)
        val pop = startSdkWithPop()
        val results = activate(pop)
        // Without the permission, activate opens BuzzPermissionActivity instead of starting the
        // service.
        val permissionScreen = shadowOf(context).nextStartedActivity
        assertEquals(BuzzPermissionActivity::class.java.name, permissionScreen.component!!.className)

        val screen = Robolectric.buildActivity(BuzzPermissionActivity::class.java, permissionScreen).setup()
        // The permission screen starts settings for a result; returning RESULT_CANCELED while the
        // permission is still missing acts as a denial.
        val settings = shadowOf(screen.get()).nextStartedActivityForResult
        shadowOf(screen.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(listOf("failed"), results)
        assertFalse(pop.isPopEnabled)
        // The denial starts no service.
        assertNull(shadowOf(context).nextStartedService)
    }

    @Test
    fun aLegacyOptInIsKeptAndTheIconComesBackWhenTheSdkStarts() {
        ShadowSettings.setCanDrawOverlays(true)
        // A value for the pop unit is stored under the enabled key before the SDK starts.
        PreferenceStore(context, "").set("enabled-pop-unit", "pop-unit")
        val pop = startSdkWithPop()
        // With that value present, starting the SDK turns the pop on and starts the service
        // without any activate call.
        assertTrue(pop.isPopEnabled)
        assertEquals(DefaultPopControlService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
    }

    /** A host's opt-in button. */
    class HostOptInButtonHandler : OptInAndShowPopButtonHandler() {
        /**
         * The button label; the test checks that the feed's opt-in button shows exactly this text.
         */
        override fun getOptInAndShowPopButtonText(context: Context) = "팝 켜기"
    }

    @Test
    fun theHostsFeedOpensByItsUnitIdAndOffersThePopsOptInSheet() {
        // Both a feed config and a pop config are given, so the feed can offer the pop's opt-in.
        stopSdk()
        // The feed config names the host's handler class, whose text the opt-in button shows.
        val feedConfig = FeedConfig.Builder("feed-unit").optInAndShowPopButtonHandlerClass(HostOptInButtonHandler::class.java).build()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).setFeedConfig(feedConfig)
            .setPopConfig(PopConfig.Builder(FeedConfig.Builder("pop-unit").build()).build())
            .setExtauthProviderConfig(ExtauthProviderConfig(DefaultCheckLoginActionFactory())).build())

        // The data URI carries unit_id=feed-unit, which the screen matches against the configured
        // feed.
        val intent = Intent(context, FeedBottomSheetActivity::class.java).setData(Uri.parse("feed://open?unit_id=feed-unit"))
        val screen = Robolectric.buildActivity(FeedBottomSheetActivity::class.java, intent).setup().get()
        // A screen that does not finish and holds the same config shows that the unit id was
        // matched.
        assertFalse(screen.isFinishing)
        assertEquals(feedConfig, screen.feedConfig)
        // Lets the bottom sheet fragment be added before it is looked up.
        idle()
        val sheet = screen.supportFragmentManager
            .findFragmentByTag("com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment") as FeedBottomSheetDialogFragment
        val feed = sheet.childFragmentManager.findFragmentById(R.id.feedContainer) as FeedFragment
        val button = feed.requireView().findViewById<TextView>(R.id.optInAndShowPopButton)!!
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("팝 켜기", button.text.toString())

        // The click starts OptInAndShowPopActivity with the feed's unit id as an extra.
        button.performClick()
        val optIn = shadowOf(context).nextStartedActivity
        assertEquals(OptInAndShowPopActivity::class.java.name, optIn.component!!.className)
        assertEquals("feed-unit", optIn.getStringExtra(OptInAndShowPopActivity.KEY_FEED_UNIT_ID))
    }

    companion object {
        /** Forgets the started SDK, so that the next start (here or in other tests) is a fresh one. */
        fun stopSdk() {
            // instance is a private static field, so it is cleared through reflection on a null
            // receiver.
            BuzzAdBenefit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            // The base instance is cleared as well, so the next init builds both again.
            BuzzAdBenefitBase.instance = null
        }
    }
}
