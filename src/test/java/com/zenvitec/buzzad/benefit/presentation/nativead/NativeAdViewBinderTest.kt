/*
 * Checks the whole path of a plain native ad through NativeAdViewBinder. Binding fills the title
 * and CTA views, and an impression is reported once the main looper is idled with the view on
 * screen. A click on a bound view reports a click and opens the landing page. A listener records
 * event names in order, so the test compares the whole sequence.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdViewBinderTest {

    @Test
    fun aBoundAdIsShownReportsOneImpressionOnScreenAndAClickOpensItsLandingPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val nativeAd = NativeAd(Ad(3, "Title", "Text", null, "https://ad.example/landing", 0, null, false, false, null, null, null, null))
        val events = mutableListOf<String>()
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) { events += "impressed" }
            override fun onClicked(nativeAd: NativeAd) { events += "clicked" }
            override fun onRewardRequested(nativeAd: NativeAd) {}
            override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
            override fun onParticipated(nativeAd: NativeAd) {}
        })
        val adView = NativeAdView(activity)
        val title = TextView(activity)
        val ctaView = CtaView(activity)
        adView.addView(title)
        adView.addView(ctaView)
        // The view is put on screen with a fixed size before binding, so the impression that
        // follows the bind can be reported.
        activity.setContentView(adView, ViewGroup.LayoutParams(200, 200))

        // The MediaView is passed to the builder but never added to the hierarchy; only the title
        // and CTA views are bound.
        NativeAdViewBinder.Builder(adView, MediaView(activity)).titleTextView(title).ctaView(ctaView).build().bind(nativeAd)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Title", title.text.toString())
        assertEquals("Learn more", ctaView.text.toString())
        // Exactly one impression has been recorded and no click yet.
        assertEquals(listOf("impressed"), events)

        // A click on the bound title, not only on the CTA view, counts as an ad click. It is
        // recorded after the impression and starts an ACTION_VIEW intent for the landing URL, read
        // from the application's shadow.
        title.performClick()
        assertEquals(listOf("impressed", "clicked"), events)
        val landing = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, landing.action)
        assertEquals("https://ad.example/landing", landing.dataString)
    }
}
