/*
 * Starts the BuzzAdBenefit SDK for real under Robolectric. BuzzAdPopTest.stopSdk clears it before
 * and after each test, and RxJavaPlugins is reset afterwards. Tests that reach the network run a
 * LocalServer, closed by use, which records request paths and answers with the bodies it is given;
 * the computation clock or the IO scheduler is replaced where timing matters. The tests follow the
 * SDK from init through the shared core and its auth manager: profile changes, BI events kept and
 * sent again, session fetches and the app-wide privacy config.
 */
package com.zenvitec.buzzad.benefit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTest
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.lib.endpoint.ServerDomain
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's start, and what it sets up: the BI upload, the consent rule and the user's session. */
@RunWith(RobolectricTestRunner::class)
class BuzzAdBenefitTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BuzzAdPopTest.stopSdk()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        BuzzAdPopTest.stopSdk()
    }

    @Test
    fun initStartsTheSdkWithTheConfigAndTakesTheUserProfile() {
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        assertTrue(BuzzAdBenefit.isInitialized())
        val base = BuzzAdBenefitBase.getInstance()
        assertEquals("", base.config.appId)
        // BuzzAdBenefitBase and BuzzAdBenefit share one core object after init.
        assertSame(base.core, BuzzAdBenefit.getInstance().core)

        BuzzAdBenefit.setUserProfile(
            UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId("user-1").gender(UserProfile.Gender.FEMALE).birthYear(1990).build()
        )
        val profile = base.core.authManager.userProfile
        assertEquals("user-1", profile.userId)
        // The FEMALE gender is stored as "F" in the auth manager's profile.
        assertEquals("F", profile.gender)
        assertEquals(1990, profile.birthYear)
        // one remote config per unit and session
        assertSame(base.getRemoteConfig("unit-1"), base.getRemoteConfig("unit-1"))
    }

    @Test
    fun aTrackedEventWaitsInTheStoreAndGoesWithEachUploadUntilOneSucceeds() {
        // the upload period runs on this clock
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Given no routes, the server only records the requests it gets.
        LocalServer(emptyMap()).use { server ->
            BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
            PushEventTracker().trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.ENABLED)
            val uploads = { server.requests.filter { it.startsWith("/events") } }
            // Each poll moves the clock one upload period, so the loop runs until the first batch
            // reaches the server.
            waitUntil { clock.advanceTimeBy(10, TimeUnit.MINUTES); uploads().isNotEmpty() }
            // the server has no such path: the event stays and goes again with the next upload
            waitUntil { clock.advanceTimeBy(10, TimeUnit.MINUTES); uploads().size > 1 }
            // Every upload carries the same push_enabled event, showing the failed one was kept
            // and sent again.
            assertTrue(uploads().all { it.contains("\"name\":\"push_enabled\"") })
        }
    }

    @Test
    fun settingAUserGetsTheirSessionFromTheServerOrFromTheSessionKeyTheyCarry() {
        // the session is asked for at once on this thread
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Only the sessions path answers, on the AUTH domain, with session key key-1.
        LocalServer(mapOf("/sessions" to """{"session_key":"key-1"}"""), ServerDomain.AUTH).use { server ->
            BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
            val authManager = BuzzAdBenefit.getInstance().core.authManager
            var ready = 0
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { ready++ }
            }
            // Registered before the profile is set, so the ready broadcast for this profile is not
            // missed.
            SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, receiver, authManager.userProfile)
            BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).userId("user-1").adId("ad-1").build())
            waitUntil { ready == 1 }
            SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(receiver)
            assertTrue(authManager.hasSession())
            assertEquals("key-1", authManager.userProfile.sessionKey)
            // The only request is the session fetch, which carries the user id as a parameter.
            assertTrue(server.requests.single().contains("user_id=user-1"))

            // A profile that already carries a session key is used as it is: the token becomes
            // key-2 and no new request goes out.
            BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).userId("user-2").sessionKey("key-2").build())
            assertEquals("key-2", authManager.authToken)
            assertEquals(1, server.requests.size)
        }
    }

    @Test
    fun theAppWideConfigDecidesWhetherAdsWaitForConsent() {
        // Runs once with the privacy UI off and once with it on, stopping the SDK before each run.
        for (shown in listOf(false, true)) {
            BuzzAdPopTest.stopSdk()
            // each app its own config and consent
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
                Bundle().apply { putString(BuzzAdBenefitConfig.KEY_APP_ID, "app-$shown") }
            LocalServer(mapOf("/v1/configs" to """{"configs":{"buzzad_app_privacy_ui_enabled":"$shown"}}""")).use {
                BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
                val manager = BuzzAdBenefit.getPrivacyPolicyManager()!!
                if (!shown) {
                    // With the UI off, ads can be allocated although consent was never granted.
                    waitUntil { manager.canAllocateAd() }
                    assertFalse(manager.isConsentGranted)
                } else {
                    // Waits until the remote config holds the flag, so the check below sees the on
                    // state and not a default.
                    waitUntil { BuzzAdBenefitBase.getInstance().getRemoteConfig(null).getString("buzzad_app_privacy_ui_enabled", "") == "true" }
                    assertFalse(manager.canAllocateAd())
                    // With the UI on, granting consent is what lets ads be allocated.
                    manager.grantConsent()
                    assertTrue(manager.canAllocateAd())
                }
            }
        }
    }
}
