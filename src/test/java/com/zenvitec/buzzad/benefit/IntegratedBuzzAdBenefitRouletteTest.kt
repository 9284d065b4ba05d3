/*
 * Integration tests of IntegratedBuzzAdBenefitRoulette against a LocalServer that answers the
 * paths it is given. Without an external profile, availability reports not available, the ticket
 * count is 0 and start fails. With a profile, the app-wide remote config flag decides availability
 * and whether startRoulette starts. Before init, Rx's io and main schedulers are swapped for
 * trampoline. The roulette's static profile flag is cleared by reflection so a profile from an
 * earlier test does not carry over.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.interactor.BuzzRouletteGame
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTest
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzroulette.BuzzRoulette
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntegratedBuzzAdBenefitRouletteTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Trampoline runs Rx work scheduled on these schedulers on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Cleared before init so the SDK starts with no remembered roulette profile.
        forgetRouletteProfile()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
    }

    /** The roulette game keeps its profile for the process. */
    private fun forgetRouletteProfile() =
        BuzzRoulette::class.java.getDeclaredField("profileSet").apply { isAccessible = true }.set(null, false)

    @After
    fun tearDown() {
        // Restores the default schedulers so later test classes are unaffected.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun withoutAnExternalProfileTheRouletteIsNotAvailableAndDoesNotStart() {
        // the server has no profile for the unit
        val server = LocalServer(emptyMap())
        val roulette = IntegratedBuzzAdBenefitRoulette(context, "app", BuzzRouletteGame())
        roulette.init(FeedConfig.Builder("feed-1").build(), GetExternalProfileUseCase(), BuzzAdBenefitRemoteConfigService())

        roulette.checkRouletteAvailability(context, BuzzAdBenefit.getInstance().core.userProfile, object : RouletteAvailabilityListener {
            override fun onAvailable() { events += "available" }
            override fun onNotAvailable() { events += "not available" }
        })
        roulette.getAvailableRouletteTicketCount(object : RouletteAvailableTicketCountListener {
            override fun onCountFetched(count: Int) { events += "tickets $count" }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        roulette.startRoulette(activity, object : RouletteStartListener {
            override fun onStarted() { events += "started" }
            override fun onFailed(error: Throwable) { events += "failed" }
        })
        // All three callbacks have already run here with no waiting, in the order they were
        // requested.
        assertEquals(listOf("not available", "tickets 0", "failed"), events)
        // finished requests keep no listener
        val disposables = IntegratedBuzzAdBenefitRoulette::class.java.getDeclaredField("disposables").apply { isAccessible = true }
        // size() counts only the disposables the composite still holds.
        assertEquals(0, (disposables.get(roulette) as CompositeDisposable).size())
        server.close()
        // The profile was requested exactly once, with the feed config's unit id as the first
        // query parameter.
        assertTrue(server.requests.single { it.startsWith("/external_profile") }.startsWith("/external_profile?unit_id=feed-1"))
    }

    @Test
    fun theAppWideConfigSwitchesTheRouletteAndEveryCheckIsAnswered() {
        // Runs the whole flow once with the flag true and once with it false. stopSdk and the
        // profile reset at the start of each pass keep the first pass's SDK and profile out of the
        // second.
        for (enabled in listOf(true, false)) {
            BuzzAdPopTest.stopSdk()
            forgetRouletteProfile()
            events.clear()
            // The flag is sent as the string true or false, not a JSON boolean.
            LocalServer(mapOf("/external_profile" to """{"external_id":"ext-1","extra":{}}""",
                "/v1/configs" to """{"configs":{"buzzad_feed_roulette_enabled":"$enabled"}}""")).use { server ->
                BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
                // a user who carries a session: each pass is its own config
                BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).userId("user-1").adId("ad-$enabled").sessionKey("key").build())
                val roulette = IntegratedBuzzAdBenefitRoulette(context, "app", BuzzRouletteGame())
                roulette.init(FeedConfig.Builder("feed-1").build(), GetExternalProfileUseCase(), BuzzAdBenefitRemoteConfigService())
                val listener = object : RouletteAvailabilityListener {
                    override fun onAvailable() { events += "available" }
                    override fun onNotAvailable() { events += "not available" }
                }
                roulette.checkRouletteAvailability(context, BuzzAdBenefit.getUserProfile()!!, listener)
                // Each check waits for its answer before the next call, so the answers are
                // recorded in call order.
                waitUntil { events.size == 1 }
                roulette.checkRouletteAvailability(context, BuzzAdBenefit.getUserProfile()!!, listener)
                waitUntil { events.size == 2 }
                roulette.startRoulette(Robolectric.buildActivity(Activity::class.java).setup().get(), object : RouletteStartListener {
                    override fun onStarted() { events += "started" }
                    override fun onFailed(error: Throwable) { events += "failed" }
                })
                val answer = if (enabled) "available" else "not available"
                // Both checks follow the flag, and so does startRoulette: started when true,
                // failed when false.
                assertEquals(listOf(answer, answer, if (enabled) "started" else "failed"), events)
                // The configs request carries the pass's adId as ifa, ad-true or ad-false.
                assertTrue(server.requests.any { it.startsWith("/v1/configs?app_id=&unit_id=0&ifa=ad-$enabled") })
            }
        }
        // Stops the SDK left running by the last pass.
        BuzzAdPopTest.stopSdk()
    }
}
