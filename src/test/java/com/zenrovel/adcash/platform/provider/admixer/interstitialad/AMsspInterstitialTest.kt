/*
 * Checks AMsspInterstitial's waterfall. A request first consults the AdAgeVerifier. While
 * unverified, the request only calls onNeedAgeVerification and leaves both configured units
 * queued. Once verified, each unit in loaderQueues is taken off and tried in order. When every
 * load fails, the queue ends empty, currentLoader is cleared, and onFailed reports
 * NOT_EXISTS_QUEUE instead of the failures of the single units.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad

import android.app.Activity
import com.zenrovel.adcash.AdAgeVerifier
import com.zenrovel.adcash.platform.provider.admixer.AMsspErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialCallback
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialLoaderBase
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialProperty
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AMsspInterstitialTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun waterfallTriesEachAdMixerUnitAfterTheAgeGate() {
        // The verifier object reads this variable on each call, so changing it between requests
        // changes the gate without rebuilding the interstitial.
        var verified = false
        val events = mutableListOf<String>()
        val interstitial = AMsspInterstitial(
            ownerActivity = activity,
            placementAppKey = "app-key",
            properties = listOf(
                AdsviserInterstitialProperty(AdsviserInterstitialUnit.INTERSTITIAL, "unit-1"),
                AdsviserInterstitialProperty(AdsviserInterstitialUnit.INTERSTITIAL_REWARD_VIDEO, "unit-2"),
            ),
            ageVerifier = object : AdAgeVerifier {
                override fun isVerified(): Boolean = verified
            },
            callback = object : AdsviserInterstitialCallback {
                override fun onNeedAgeVerification() { events += "needAge" }
                override fun onFailed(error: AdsviserError) { events += "failed:${error.message}" }
                override fun onLoaded(loader: AdsviserInterstitialLoaderBase, unitType: AdsviserInterstitialUnit, networkUnitName: String) { events += "loaded" }
                override fun onOpened() { events += "opened" }
                override fun onComplete(isComplete: Boolean) { events += "complete" }
                override fun onClicked() { events += "clicked" }
            },
        )
        interstitial.requestAD()
        assertEquals(listOf("needAge"), events)
        // The gated request took nothing from the queue: both units are still there.
        assertEquals(2, interstitial.loaderQueues.size)

        // The AdMixer ad server is not rebuilt: each unit's load fails and the next one is tried.
        verified = true
        interstitial.requestAD()
        // Up to 800 rounds of 25 ms, about twenty seconds, idling the main looper each round until
        // a second event arrives.
        for (i in 0 until 800) {
            if (events.size > 1) break
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        // Only one failure event follows, so failures of the single units are not passed on to the
        // callback.
        assertEquals(listOf("needAge", "failed:${AMsspErrorUnit.NOT_EXISTS_QUEUE.message}"), events)
        assertEquals(0, interstitial.loaderQueues.size)
        assertNull(interstitial.currentLoader)
    }
}
