/*
 * Checks the Covi video path. Binding a native ad whose creative is a CreativeVideoSdkCovi puts a
 * video component in the MediaView, and the click and reward use cases store and fetch reward info
 * through NativeAdPool. Both tests share one creative and one ad with id 7, built as fields, and
 * the first test sets the creative's videoAdKey. The click and postback URLs point at port 1 on
 * the local host, so real requests end in network errors, as the second test asserts.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.view.ViewGroup
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.data.repository.VideoRewardInfoNativeAdPoolRepository
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestClickAndFetchVideoSdkRewardInfoUseCase
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestRewardPostbackUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VideoSdkCoviMediaViewComponentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val creative = CreativeVideoSdkCovi("ON_WIFI", "covi-pub", "news", "http://127.0.0.1:1/click")
    private val nativeAd = NativeAd(Ad(7, "title", "text", null, null, 100, null, false, false, null, creative, null, null))

    @Before
    fun setUp() {
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
    }

    @Test
    fun aCoviVideoThatBuzzCoviHasNotLoadedShowsNoPlayerAndAClickIsStillCounted() {
        // the creative supplement would set the key once Covi had loaded the ad; its VAST
        // server is not rebuilt, so BuzzCovi has no ad under it
        creative.videoAdKey = "key-1"
        val mediaView = MediaView(context)
        val ctaView = CtaView(context)
        val clicks = mutableListOf<NativeAd>()
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {}
            override fun onClicked(nativeAd: NativeAd) { clicks += nativeAd }
            override fun onRewardRequested(nativeAd: NativeAd) {}
            override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
            override fun onParticipated(nativeAd: NativeAd) {}
        })
        NativeAdViewBinder.Builder(NativeAdView(context), mediaView).ctaView(ctaView).build().bind(nativeAd)

        // The binder puts the video component as the MediaView's first child; with no loaded ad it
        // adds no player, leaving the component with no children.
        val component = mediaView.getChildAt(0) as ViewGroup
        assertEquals(0, component.childCount)
        // The failure is only logged under this tag, with the key in the message, instead of being
        // thrown.
        assertTrue(ShadowLog.getLogsForTag("VideoSdkMediaViewComponent")
            .any { it.msg.startsWith("Error is occurred while preparing video player") && it.msg.contains("key-1") })
        // The CTA shows +100 P, matching the 100 passed to the Ad.
        assertEquals("+100 P", ctaView.text.toString())

        // a click on a video ad goes through the media view's component, not to a landing page
        ctaView.performClick()
        assertEquals(listOf(nativeAd), clicks)
        // nextStartedActivity is null: the click launched nothing.
        assertEquals(null, shadowOf(context).nextStartedActivity)
    }

    @Test
    fun rewardInfoKeptOnThePooledAdsSavesTheClickAndWithoutItTheClickAndPostbackFailWithNoServer() {
        // A second ad with the same creative but id 8, with no reward info saved for it.
        val other = NativeAd(Ad(8, "other", "text", null, null, 100, null, false, false, null, creative, null, null))
        // Both ads go into the shared pool, which the repository reads and writes by ad id.
        NativeAdPool.add(listOf(nativeAd, other))
        val repository = VideoRewardInfoNativeAdPoolRepository<VideoSdkCoviRewardInfo>(NativeAdPool)
        val rewardInfo = VideoSdkCoviRewardInfo("http://127.0.0.1:1/postback", "session-1")
        // The info is saved under 7, nativeAd's id; blockingAwait waits for the write.
        repository.save(7, rewardInfo).blockingAwait()
        val dispatcher = VideoEventDispatcher()
        val useCase = RequestClickAndFetchVideoSdkRewardInfoUseCase(
            context, dispatcher, BuzzAdSessionRepository(BuzzAdBenefit.getInstance().core.authManager), repository,
        )
        // With info already saved for id 7, the use case returns that same instance and does not
        // depend on a click request to the unreachable URL.
        assertSame(rewardInfo, useCase.execute(nativeAd, creative).blockingGet())

        // Id 8 has no saved info, so the use case tries the click URL. The request completes
        // asynchronously, so the test waits for the error.
        val click = useCase.execute(other, creative).test()
        waitUntil { click.errorCount() > 0 }
        // The connection failure comes out as a VideoClickError of type NETWORK_ERROR.
        click.assertError { it is VideoClickError && it.errorType == VideoClickError.ErrorType.NETWORK_ERROR }

        // The postback goes to the saved, unreachable URL, and the RewardError it fails with maps
        // to UNKNOWN_NETWORK_ERROR.
        val postback = RequestRewardPostbackUseCase(dispatcher).requestRewardPostback(rewardInfo.postbackUrl!!, rewardInfo.sessionId!!).test()
        waitUntil { postback.errorCount() > 0 }
        postback.assertError {
            it is RewardError && RewardResult.getNativeAdRewardResultFromException(it) == RewardResult.UNKNOWN_NETWORK_ERROR
        }
    }
}
