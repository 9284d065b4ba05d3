/*
 * Drives one FiveBannerProvider through a bind before and after a load, recording the listener's
 * callbacks as strings. A bind before any load reports a failure through the listener. After load
 * emits a banner on the main looper, a bind places that same view in the media container, hides
 * the sibling view and reports loaded.
 */
package com.zenvitec.adnadloader.five

import android.view.View
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FiveBannerProviderTest {

    @Test
    fun loadedBannerIsBoundIntoTheMediaContainerAndAnUnloadedOneReportsNoFill() {
        val context = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        val listener = object : AdnBannerViewBinder.BannerAdEventListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailed(throwable: Throwable) { events += "failed: ${throwable.message}" }
            override fun onAdClicked() { events += "clicked" }
        }
        val container = FrameLayout(context)
        val media = FrameLayout(context)
        // A sibling of media in the container, used to check that binding hides everything but the
        // ad slot.
        val other = View(context)
        container.addView(other)
        container.addView(media)
        val binder = AdnBannerViewBinder(container, media, listener)
        val provider = FiveBannerProvider(
            AdnAdLoadData.Builder(AdnAdLoadData.AdnNetwork.FIVE_BANNER, "slot-1").setPublisherId("pub-1").build()
        )

        provider.bind(context, binder)
        // With nothing loaded, bind reports the failure through the listener rather than throwing.
        assertEquals(listOf("failed: No fill"), events)

        val loaded = provider.load(context).test()
        // The load result is posted to the main looper, so the looper is drained before the value
        // is read.
        ShadowLooper.idleMainLooper()
        val banner = loaded.values().single()
        provider.bind(context, binder)
        // The provider binds the very instance that load emitted.
        assertSame(banner, media.getChildAt(0))
        assertEquals(View.GONE, other.visibility)
        assertEquals(View.VISIBLE, media.visibility)
        assertEquals("loaded", events.last())
    }
}
