/*
 * Drives the three point-home ad controllers on a live Robolectric activity and records each
 * callback as a tagged string in one shared list. Each successful load is followed by waitUntil
 * because the answers arrive later, from other threads. The assertions then check which entries
 * exist and in what order. The last case passes no activity and expects the failure before loadAd
 * returns.
 */
package com.zenrovel.pointhome.advertise.controller

import android.app.Activity
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.pointhome.advertise.entity.ADLoadEntity
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The point-home page's banner, popup and interstitial ads load through the ADCash loaders. */
@RunWith(RobolectricTestRunner::class)
class ADControllersTest {

    /**
     * setup() takes the activity through create, start and resume, so the controllers get a
     * running host.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val serviceData = PointHomeServiceData("app-id", "app-secret")

    @Test
    fun bannerPopupAndInterstitialLoadThroughTheADCashLoaders() {
        val answers = mutableListOf<String>()

        val banner = BannerADController(activity).apply { onAdLoaded = { answers += "banner:$it" } }
        // The third argument is a callback token that the controller is expected to hand back
        // unchanged in onAdLoaded, as in "banner:cb1".
        banner.loadAd(ADLoadEntity(BannerAdSize.W320XH50, "banner-placement"), serviceData, "cb1")
        waitUntil { "banner:cb1" in answers }

        val popup = NativeADController(activity).apply { onAdLoaded = { answers += "popup:$it" } }
        popup.loadAd(ADLoadEntity(BannerAdSize.W300XH250, "popup-placement"), serviceData, "cb2")
        waitUntil { "popup:cb2" in answers }

        // an interstitial is shown as soon as it loads; the page hears of it when it closes
        val interstitial = InterstitialADController(activity).apply {
            onAdOpened = { answers += "opened" }
            onAdClosed = { success, callback -> answers += "closed:$success:$callback" }
            onAdFailed = { answers += "failed:$it" }
        }
        interstitial.loadAd(ADLoadEntity(BannerAdSize.DYNAMIC, "interstitial-placement"), serviceData, "cb3")
        // Any entry ending in the token ends the wait, so a close and a failure both stop it; the
        // next assertion tells them apart.
        waitUntil { answers.any { it.endsWith(":cb3") } }
        // takeLast(2) skips the earlier banner and popup entries and requires the open to come
        // before a successful close.
        assertEquals(listOf("opened", "closed:true:cb3"), answers.takeLast(2))

        // No wait comes before the check on the last entry, so a null activity must report failure
        // synchronously.
        InterstitialADController(null).apply { onAdFailed = { answers += "failed:$it" } }
            .loadAd(ADLoadEntity(BannerAdSize.DYNAMIC, "interstitial-placement"), serviceData, "cb4")
        assertEquals("failed:cb4", answers.last())
    }
}
