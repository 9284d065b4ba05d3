/*
 * Exercises BannerAdLoader, InterstitialAdLoader and BannerNativeAdView under Robolectric. Each
 * loader takes an AppKeySetting whose third argument gates loading. When it is false, both loaders
 * report NEED_AGE_VERIFICATION instead of loading. Listener objects record results into fields or
 * lists, which are checked after the main looper is idled, so every callback here is expected to
 * arrive via main-looper tasks. The interstitial listener shows the ad as soon as it loads, so a
 * single request covers load, open and close.
 */
package com.zenrovel.adcash

import android.app.Activity
import android.view.View
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.zenrovel.adcash.loader.BannerAdLoader
import com.zenrovel.adcash.loader.InterstitialAdLoader
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.view.BannerNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ADCashLoadersTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Keeps the last view, size and error, so fields that stay null show that no callback ran.
     */
    private class BannerEvents : BannerAdLoader.BannerListener {
        var view: View? = null
        var size: BannerAdSize? = null
        var error: AdError? = null
        override fun onLoaded(adView: View, size: BannerAdSize) { view = adView; this.size = size }
        override fun onFailed(error: AdError) { this.error = error }
        override fun onClicked() = Unit
    }

    /**
     * Requests a W320XH50 banner and runs pending main-looper tasks once before returning the
     * recorded events.
     */
    private fun requestBanner(verified: Boolean): BannerEvents {
        val events = BannerEvents()
        BannerAdLoader(activity, "banner-placement", BannerAdSize.W320XH50, events).apply {
            setAppKeySetting(AppKeySetting("app-id", "app-secret", verified))
            requestAd()
        }
        ShadowLooper.idleMainLooper()
        return events
    }

    @Test
    fun bannerLoaderLoadsABannerOfItsSize() {
        val events = requestBanner(verified = true)
        assertTrue(events.view != null)
        assertEquals(BannerAdSize.W320XH50, events.size)
        assertNull(events.error)
    }

    @Test
    fun bannerLoaderDestroyedBeforeItsAdArrivesReportsNothingAfterTheTimeout() {
        val events = BannerEvents()
        BannerAdLoader(activity, "banner-placement", BannerAdSize.W320XH50, events).apply {
            setAppKeySetting(AppKeySetting("app-id", "app-secret", true))
            requestAd()
            onDestroy()
        }
        // Moving the clock 15 seconds forward runs delayed tasks, including the timeout. Both
        // fields staying null shows that onDestroy silenced success and failure alike.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(15))
        assertNull(events.view)
        assertNull(events.error)
    }

    @Test
    fun ageGateStopsBannerAndInterstitialLoads() {
        val banner = requestBanner(verified = false)
        assertNull(banner.view)
        assertEquals(AdErrorUnit.NEED_AGE_VERIFICATION.code, banner.error?.errorCode)

        val errors = mutableListOf<AdError>()
        InterstitialAdLoader(activity, "interstitial-placement", interstitialListener(errors = errors)).apply {
            setAppKeySetting(AppKeySetting("app-id", "app-secret", false))
            requestAd()
        }
        ShadowLooper.idleMainLooper()
        // Exactly one error is recorded, so the gate reports once and the loader does not go on to
        // load.
        assertEquals(listOf(AdErrorUnit.NEED_AGE_VERIFICATION.code), errors.map { it.errorCode })
    }

    @Test
    fun interstitialLoaderLoadsShowsAndCloses() {
        val events = mutableListOf<String>()
        InterstitialAdLoader(activity, "interstitial-placement", interstitialListener(events)).apply {
            setAppKeySetting(AppKeySetting("app-id", "app-secret", true))
            requestAd()
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loaded:INTERSTITIAL", "opened", "closed:true"), events)
    }

    /**
     * The default lists let a caller pass only the list it inspects.
     */
    private fun interstitialListener(events: MutableList<String> = mutableListOf(), errors: MutableList<AdError> = mutableListOf()) =
        object : InterstitialAdLoader.InterstitialListener {
            override fun onLoaded(executor: InterstitialAdLoader.InterstitialExecutor, adType: InterstitialAdType) {
                events += "loaded:$adType"
                // show is called inside onLoaded, so the opened and closed events follow within
                // the same looper idle.
                executor.show()
            }
            override fun onFailed(error: AdError) { errors += error }
            override fun onOpened() { events += "opened" }
            override fun onClosed(completed: Boolean) { events += "closed:$completed" }
            override fun onClicked() = Unit
        }

    @Test
    fun bannerNativeAdViewLoadsIntoItselfOnlyWithAPlacementId() {
        // The view takes no AppKeySetting of its own in this test, so the key is set on
        // ADCashSettings first.
        ADCashSettings.appKeySetting = AppKeySetting("app-id", "app-secret", true)
        val view = BannerNativeAdView(activity).also { activity.setContentView(it) }
        val results = mutableListOf<String>()
        val listener = object : BannerNativeAdView.Listener {
            override fun onLoaded() { results += "loaded" }
            override fun onFailed(adError: AdError) { results += "failed:${adError.errorCode}" }
            override fun onClicked() = Unit
        }
        view.setListener(listener)
        view.configureNative { }
        view.requestAd()
        // Without a placement id the failure is reported synchronously with INVALID_APID_TYPE,
        // before any looper idle.
        assertEquals(listOf("failed:${AdErrorUnit.INVALID_APID_TYPE.code}"), results)

        results.clear()
        view.setPlacementId("native-placement")
        view.requestAd()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loaded"), results)
        assertEquals(View.VISIBLE, view.visibility)
        // On success the view makes itself visible and holds the native ad view as its first
        // child.
        assertTrue(view.getChildAt(0) is AdPopcornSSPNativeAd)
    }
}
