/*
 * Checks, under Robolectric, that BuzzCovi reports a refused ad load through the ad listener's
 * onError. It then checks that a loadView for the same key reports an UNKNOWN error naming that
 * key instead of handing back a view. Both calls run in order on one BuzzCovi instance. Each
 * listener only records errors into a list, so single() in the assertions proves exactly one error
 * arrived on each path.
 */
package com.zenvitec.lib.covi

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzCoviTest {

    @Test
    fun aLoadRefusedByTheCoviPlayerEndsInItsErrorAndLeavesNoViewToLoad() {
        // The Covi VAST server is not rebuilt; a config without a category is refused by the
        // player itself, before any request (README, "Covi").
        val buzzCovi = BuzzCovi()
        val adErrors = mutableListOf<BuzzCoviVideoAdError>()
        // The assertions follow without idling the main looper, so loadAd must call onError before
        // it returns.
        buzzCovi.loadAd(
            "key-1",
            BuzzCoviConfig(BuzzCoviConfig.AutoPlay.ON_WIFI, "covi-pub", ""),
            BuzzCoviProfile("ad-id", BuzzCoviProfile.Gender.FEMALE, 30),
            object : BuzzCovi.BuzzCoviAdLoadListener {
                override fun onLoaded(videoAd: BuzzCoviVideoAd) {}
                override fun onError(videoAdError: BuzzCoviVideoAdError) { adErrors += videoAdError }
            },
        )
        // single() throws unless exactly one error was recorded, so a duplicate callback would
        // also fail the test here.
        assertEquals(BuzzCoviVideoAdError.ErrorType.INVALID_PARAMETER, adErrors.single().type)
        assertEquals("E001: invalid config", adErrors.single().message)

        val viewErrors = mutableListOf<BuzzCoviVideoViewError>()
        // Same key as the refused load above. The Wi-Fi checker answers false, and the event
        // listener stays empty because no video is expected to play.
        buzzCovi.loadView(
            RuntimeEnvironment.getApplication(),
            "key-1",
            BuzzCoviConfig.AutoPlay.ON_WIFI,
            object : BuzzCovi.BuzzCoviViewLoadListener {
                override fun onLoaded(videoView: View, videoController: BuzzCoviVideoController) {}
                override fun onError(videoAdError: BuzzCoviVideoViewError) { viewErrors += videoAdError }
            },
            object : BuzzCoviVideoAdEventListener {
                override fun onError() {}
                override fun onLanding() {}
                override fun onPause() {}
                override fun onReplay() {}
                override fun onResume() {}
                override fun onVideoEnded() {}
                override fun onVideoStarted(wasVideoEnded: Boolean) {}
            },
            object : BuzzCoviWifiStateChecker {
                override fun isWifiConnected() = false
            },
        )
        assertEquals(BuzzCoviVideoViewError.ErrorType.UNKNOWN, viewErrors.single().type)
        // Only the key is checked in the message, so the rest of its wording may change without
        // breaking this test.
        assertTrue(viewErrors.single().message!!.contains("key-1"))
    }
}
