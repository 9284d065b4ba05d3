/*
 * Loads the popup banner, the native popup and the interstitial backfill on one Robolectric
 * activity and records their callbacks in lists. The loaders answer on the main looper, so the
 * looper is idled before each check. The popup callback records the class of the view it receives,
 * which shows what kind of ad view each loader made. The backfill's events list fixes the order of
 * load, show, open and close.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.app.Activity
import android.os.Looper
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.IPopupADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADNativeLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialBackfillLoader
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The popup banner, the native popup and the backfill banner load through the SSP to their callbacks; the backfill shows and closes. */
@RunWith(RobolectricTestRunner::class)
class AdLoadersTest {

    @Test
    fun popupAndBackfillLoadersLoadToTheirCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popups = mutableListOf<Class<*>>()
        val popupCallback = object : IPopupADCallback {
            override fun onLoadSuccess(adView: View, network: Int) { popups += adView.javaClass }
            // Any popup failure ends the test at once rather than leaving a gap in the list.
            override fun onLoadFailed(isBlocked: Boolean) = fail("popup failed")
        }
        // Both popup loaders share one callback, so the list order follows the request order:
        // banner first, then native.
        PopupADLoader(activity, "popup", popupCallback).requestAD()
        PopupADNativeLoader(activity, "native", popupCallback).requestAD()

        val events = mutableListOf<String>()
        val backfill = InterstitialBackfillLoader(activity, "backfill", object : IADLoaderCallback {
            override fun onLoaded() { events += "loaded" }
            override fun onFailed(code: Int) { events += "failed $code" }
            override fun onOpened() { events += "opened" }
            override fun onClosed(completed: Boolean) { events += "closed $completed" }
        })
        backfill.requestAD()
        // One idle delivers all three results; without it the lists would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AdPopcornSSPBannerAd::class.java, AdPopcornSSPNativeAd::class.java), popups)
        assertEquals(listOf("loaded"), events)

        // show reports whether the ad could be shown through its own lambda, and the test expects
        // that before the loader callback hears opened.
        backfill.show { events += "shown $it" }
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the close button of the shown backfill is expected to end it with completed
        // true.
        activity.findViewById<View>(R.id.avt_cp_cbba_backfill_banner_close)!!.performClick()
        assertEquals(listOf("loaded", "shown true", "opened", "closed true"), events)
    }
}
