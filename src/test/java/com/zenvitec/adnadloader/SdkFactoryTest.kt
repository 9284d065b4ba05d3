/*
 * Runs SdkBannerProviderFactory and SdkRendererFactory over every ad network, building each
 * request with data. await subscribes to a Single and, until a 30-second deadline, alternates
 * short sleeps with draining the main looper, because the ADFIT loads answer from another thread
 * onto that looper. Banner networks that load are bound into a container to check that each adds
 * exactly one view. The ADFIT ones, and every network without a renderer, end in the error
 * messages the factories emit.
 */
package com.zenvitec.adnadloader

import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnAdLoadData.AdnNetwork
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SdkFactoryTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun data(network: AdnNetwork) = AdnAdLoadData.Builder(network, "placement-1").setPublisherId("pub-1").build()

    // AdFit's requests go to its ad server on an IO thread and answer on the main looper.
    private fun <T : Any> await(single: Single<T>): TestObserver<T> {
        val observer = single.test()
        val deadline = System.currentTimeMillis() + 30000
        // Stops at the first value or error, or at the deadline; the observer is returned either
        // way, so a timeout shows up as a missing value in the caller's assertion.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Draining the main looper each turn runs results posted to it, which would otherwise
            // never run while the test thread waits.
            ShadowLooper.idleMainLooper()
        }
        return observer
    }

    @Test
    fun eachBannerNetworkLoadsItsProviderAndAdFitEndsInItsServerFailure() {
        val factory = SdkBannerProviderFactory()
        for (network in listOf(AdnNetwork.FIVE_BANNER, AdnNetwork.IGAWORKS_BANNER, AdnNetwork.IGAWORKS_NATIVE)) {
            // single() fails unless the load emitted exactly one provider.
            val provider = await(factory.create(context, data(network))).values().single()
            val container = FrameLayout(context)
            val media = FrameLayout(context)
            container.addView(media)
            // Binding puts the ad view inside media; the count check, labelled with the network's
            // name, needs exactly one child.
            provider.bind(context, AdnBannerViewBinder(container, media))
            assertEquals(network.name, 1, media.childCount)
        }
        // AdFit's ad server is not rebuilt: the request fails with ERROR_NETWORK.
        await(factory.create(context, data(AdnNetwork.ADFIT_BANNER))).assertErrorMessage("AdFitBannerProvider errorCode: 1")
        // ADFIT_NATIVE is not a banner type, so the error comes at subscription and needs no
        // waiting.
        factory.create(context, data(AdnNetwork.ADFIT_NATIVE)).test().assertErrorMessage("Unknown Banner type requested")
    }

    @Test
    fun onlyAdFitNativeHasARendererAndItsLoadEndsInItsServerFailure() {
        val factory = SdkRendererFactory(context)
        // ADFIT_NATIVE is the one network with a renderer, so its load reaches the server and
        // fails there.
        await(factory.create(data(AdnNetwork.ADFIT_NATIVE))).assertErrorMessage("Failure to load AdFit Ad, errorCode: 1")
        for (network in AdnNetwork.values().filter { it != AdnNetwork.ADFIT_NATIVE }) {
            // Every other network fails at once, with its own name in the message.
            factory.create(data(network)).test().assertErrorMessage("$network is not integrated.")
        }
    }
}
