/*
 * Keeps the banner after a successful load, and keeps the binder passed to bind so that clicks
 * reach its listener. onDestroy stops the ad and drops both references.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.attach
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import io.reactivex.Single

/**
 * AdPopcorn banner of the placement; the publisher id is its app key.
 */
internal class IgaworksBannerProvider(
    private val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {

    /**
     * Non-null only after a successful load; bind reports no fill while it is null.
     */
    private var bannerView: AdPopcornSSPBannerAd? = null
    /**
     * Set only in bind, so a click that comes before bind is not reported.
     */
    private var viewBinder: AdnBannerViewBinder? = null

    override fun load(context: Context): Single<View> {
        // Each subscription builds and loads its own view, and nothing happens until the Single is
        // subscribed.
        return Single.create { emitter ->
            val adView = AdPopcornSSPBannerAd(context)
            adView.setPlacementId(adnAdLoadData.placementId)
            adView.setPlacementAppKey(adnAdLoadData.publisherId)
            adView.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
                override fun onBannerAdReceiveSuccess() {
                    bannerView = adView
                    emitter.onSuccess(adView)
                }

                override fun onBannerAdReceiveFailed(errorCode: SSPErrorCode) {
                    bannerView = null
                    // tryOnError drops the error if the subscriber has already gone. The message
                    // carries the network's error code and text.
                    emitter.tryOnError(IllegalStateException("IgaworksBannerProvider ${errorCode.errorCode}: ${errorCode.errorMessage}"))
                }

                // The event reaches the listener of whichever binder was bound most recently.
                override fun onBannerAdClicked() {
                    viewBinder?.bannerAdEventListener?.onAdClicked()
                }
            })
            adView.loadAd()
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        // The binder is stored before attach, so a click on the banner just placed already has a
        // listener to reach.
        this.viewBinder = viewBinder
        viewBinder.attach(bannerView)
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {
        // The ad is stopped before both references are dropped. A later bind then reports no fill,
        // and later clicks are not reported.
        bannerView?.stopAd()
        bannerView = null
        viewBinder = null
    }
}
