/*
 * Checks how NativeAd2Pool and NativeAd2ViewBinder report a failed ad request. setUp starts the
 * SDK and points the base domain at a closed loopback port, so every request fails. One test
 * starts a pool directly and expects only the init listener's error; the other binds a view to a
 * pool and expects the state listener to report the request and then the error.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAd2PoolTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The SDK has to be started before the URL is overridden; the override is what makes every
        // request fail.
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        // the campaign server is not rebuilt: a closed port on this machine stands for it
        ServerUrlSettings.set(ServerDomain.BASE, ServerUrl("http://127.0.0.1:1"))
    }

    @Test
    fun initWithNoServerEndsInTheListenersError() {
        val events = mutableListOf<String>()
        // init asks for 3 ads; the expected outcome is a single onError with CONNECTION_TIMEOUT
        // and no onLoaded.
        val pool = NativeAd2Pool("unit-1").init(3, object : NativeAd2PoolInitListener {
            override fun onLoaded(adCount: Int) { events += "loaded $adCount" }
            override fun onError(adError: AdError) { events += "error ${adError.adErrorType}" }
        })
        // The failure arrives asynchronously, so the test waits for the first event.
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("error CONNECTION_TIMEOUT"), events)
        // Releases the pool after the assertion.
        pool.dispose()
    }

    @Test
    fun bindWithAPoolAsksItForAnAdAndReportsTheFailedRequest() {
        val pool = NativeAd2Pool("unit-1")
        // The builder gets every view it takes, plus the unit id, before the pool is attached.
        val binder = NativeAd2ViewBinder.Builder()
            .nativeAd2View(NativeAd2View(context))
            .mediaView(MediaView(context))
            .ctaView(CtaView(context))
            .titleTextView(TextView(context))
            .descriptionTextView(TextView(context))
            .iconImageView(ImageView(context))
            .build("unit-1")
        // The pool is attached at position 0, so bind asks the pool for its ad.
        binder.setPool(0, pool)
        val states = mutableListOf<String>()
        binder.addNativeAd2StateChangedListener(object : NativeAd2StateChangedListener {
            override fun onRequested() { states += "requested" }
            override fun onNext(nativeAd2: NativeAd2) { states += "next" }
            override fun onComplete() { states += "complete" }
            override fun onError(adError: AdError) { states += "error ${adError.adErrorType}" }
        })
        binder.bind()
        // "requested" is recorded first, so the test waits for a second state, the error.
        waitUntil { states.size > 1 }
        assertEquals(listOf("requested", "error CONNECTION_TIMEOUT"), states)
    }
}
