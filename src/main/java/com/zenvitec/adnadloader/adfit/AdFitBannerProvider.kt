/*
 * An AdFit banner for the placement. load creates a fresh view on each subscription and keeps it
 * only when it succeeds. bind hands the kept view to attach, and onDestroy destroys it.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.attach
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.Single

internal class AdFitBannerProvider(
    private val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {

    /**
     * Holds the banner only after a successful load; bind reports no fill while this is null.
     */
    private var bannerView: BannerAdView? = null

    override fun load(context: Context): Single<View> {
        return Single.create { emitter ->
            val adView = BannerAdView(context)
            adView.clientId = adnAdLoadData.placementId
            adView.adListener = object : BannerAdView.AdListener {
                override fun onAdLoaded() {
                    // The view is stored before emitting, so a bind that follows success finds it.
                    bannerView = adView
                    emitter.onSuccess(adView)
                }

                override fun onAdFailed(errorCode: Int) {
                    bannerView = null
                    // tryOnError drops the error if the subscriber has already gone, instead of
                    // sending it to the global Rx error handler.
                    emitter.tryOnError(IllegalStateException("AdFitBannerProvider errorCode: $errorCode"))
                }
            }
            adView.loadAd()
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        // Before any successful load this passes null, and attach reports no fill.
        viewBinder.attach(bannerView)
    }

    override fun onPause() {}

    override fun onResume() {}

    /**
     * The view is released and cleared, so a later bind reports no fill rather than reusing a
     * destroyed view.
     */
    override fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
    }
}
