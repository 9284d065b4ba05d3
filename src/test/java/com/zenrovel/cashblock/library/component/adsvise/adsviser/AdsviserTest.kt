/*
 * Tests NativeAdsviser and InterstitialAdsviser. The native test uses one builder twice. With an
 * unverified AgeVerifier only onNeedAgeVerification fires. With a verified one, the ad loads into
 * the container layout the binder names and reports an impression. The interstitial tests drive
 * the waterfall with the virtual main-looper clock. In one, a house unit that cannot finish
 * loading is dropped after its timeout, and the next unit loads and shows. In the other, a request
 * destroyed mid-load reports nothing once the timeout window has passed.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

import android.app.Activity
import android.view.View
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.zenrovel.cashblock.ad.plus.adpopcorn.R
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialAdsviser
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialProperty
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialLoaderBase
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeAdsviser
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeViewBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsviserTest {

    /**
     * Returns a fixed answer, so each adsviser sees the same gate result for its whole life.
     */
    private fun verifier(verified: Boolean) = object : AgeVerifier {
        override fun isVerified(): Boolean = verified
    }

    @Test
    fun nativeAdsviserLoadsIntoTheNativeContainerOnlyWhenAgeIsVerified() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        var loaded: View? = null
        val callback = object : NativeCallback {
            override fun onClicked() = Unit
            override fun onFailed(error: AdsviserError) { events += "failed:${error.code}" }
            override fun onImpression() { events += "impression" }
            override fun onLoaded(adView: View, networkUnit: AdsviserNetworkUnit) { loaded = adView; events += "loaded:$networkUnit" }
            override fun onNeedAgeVerification() { events += "needAgeVerification" }
        }
        // The layout and view ids come from the imported binder module's R, not from the adsviser
        // module's R.
        val builder = NativeViewBuilder.Builder().setAdPopcornNativeViewBinder(
            AdPopcornNativeViewBinder.Builder(
                resourceId = R.layout.acb_ad_plus_layout_native_adpopcorn_320x100,
                containerViewId = R.id.ad_plus_native_view_adpopcorn_container_320x100,
            ).build()
        ).build()

        NativeAdsviser(activity, "app-key", "native-placement", builder, verifier(false), callback).requestAD()
        ShadowLooper.idleMainLooper()
        // While gated, nothing loads and no failure is reported alongside the verification
        // request.
        assertEquals(listOf("needAgeVerification"), events)

        events.clear()
        NativeAdsviser(activity, "app-key", "native-placement", builder, verifier(true), callback).requestAD()
        ShadowLooper.idleMainLooper()
        // Load comes before impression, and both arrive within one looper idle.
        assertEquals(listOf("loaded:ADPOPCORN", "impression"), events)
        val container = loaded as AdPopcornSSPNativeAd
        // The loaded view carries the adsvise module's container id, and the binder's own views,
        // such as the title, sit inside it.
        assertEquals(com.zenrovel.cashblock.library.component.adsvise.R.id.adsvise_native_container, container.id)
        assertNotNull(container.findViewById(R.id.ad_plus_native_view_adpopcorn_title_320x100))
    }

    @Test
    fun interstitialWaterfallMovesOnAfterTheTimeoutAndShowsTheNextAd() {
        // Created but not started: the house image load waits for the start, so it times out.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val events = mutableListOf<String>()
        var loadedBy: InterstitialLoaderBase? = null
        val adsviser = InterstitialAdsviser(
            ownerActivity = activity,
            placementAppKey = "app-key",
            properties = listOf(
                InterstitialProperty(InterstitialUnit.INTERSTITIAL_HOUSE, houseImageUrl = "https://house.reward.example/ad.png", houseLandingUrl = "https://house.reward.example/"),
                InterstitialProperty(InterstitialUnit.INTERSTITIAL, placementID = "interstitial-placement"),
            ),
            ageVerifier = verifier(true),
            callback = object : InterstitialCallback {
                override fun onNeedAgeVerification() { events += "needAgeVerification" }
                override fun onFailed(error: AdsviserError) { events += "failed:${error.code}" }
                override fun onClicked() = Unit
                override fun onComplete(isComplete: Boolean) { events += "complete:$isComplete" }
                override fun onLoaded(loader: InterstitialLoaderBase, unitType: InterstitialUnit, networkUnit: AdsviserNetworkUnit) {
                    loadedBy = loader
                    events += "loaded:$unitType"
                }
                override fun onOpened() { events += "opened" }
            },
        )
        adsviser.requestAD()
        ShadowLooper.idleMainLooper()
        // Nothing is reported yet: the house unit is still waiting and the next unit has not been
        // tried.
        assertTrue(events.isEmpty())

        // Moving the clock 15 seconds forward passes the house timeout, and then the INTERSTITIAL
        // unit is tried and loads. No failure is reported for the skipped house unit.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(15))
        assertEquals(listOf("loaded:INTERSTITIAL"), events)
        var shown: Boolean? = null
        // show takes a result callback that receives true here. The opened and complete events
        // follow the earlier loaded event.
        loadedBy!!.show { shown = it }
        ShadowLooper.idleMainLooper()
        assertEquals(true, shown)
        assertEquals(listOf("loaded:INTERSTITIAL", "opened", "complete:true"), events)
    }

    @Test
    fun interstitialAdsviserDestroyedWhileLoadingReportsNothingOnceTheTimeoutPasses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val adsviser = InterstitialAdsviser(
            ownerActivity = activity,
            placementAppKey = "app-key",
            properties = listOf(InterstitialProperty(InterstitialUnit.INTERSTITIAL, placementID = "interstitial-placement")),
            ageVerifier = verifier(true),
            callback = object : InterstitialCallback {
                override fun onNeedAgeVerification() { events += "needAgeVerification" }
                override fun onFailed(error: AdsviserError) { events += "failed:${error.code}" }
                override fun onClicked() = Unit
                override fun onComplete(isComplete: Boolean) { events += "complete:$isComplete" }
                override fun onLoaded(loader: InterstitialLoaderBase, unitType: InterstitialUnit, networkUnit: AdsviserNetworkUnit) { events += "loaded:$unitType" }
                override fun onOpened() { events += "opened" }
            },
        )
        adsviser.requestAD()
        // Destroyed right after the request, before the main looper has run any load task.
        adsviser.onDestroy()
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(15))
        // Neither a load nor a timeout failure reaches the callback.
        assertEquals(emptyList<String>(), events)
    }
}
