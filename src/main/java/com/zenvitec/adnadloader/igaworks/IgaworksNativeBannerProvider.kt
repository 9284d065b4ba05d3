/*
 * Loads one native ad through the ad SDK and serves its view as a banner. load creates the view
 * with the placement id and app key from AdnAdLoadData, and emits it when the SDK reports success,
 * or emits an error carrying the SDK's code and message. The loaded view is kept in bannerView for
 * bind to attach. Clicks reach the binder's listener only after bind has stored it. onDestroy
 * releases the view and drops both references.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.View
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.attach
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import io.reactivex.Single

/**
 * AdPopcorn native ad of the placement, shown as a banner; the publisher id is its app key.
 */
internal class IgaworksNativeBannerProvider(
    private val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {

    private var bannerView: AdPopcornSSPNativeAd? = null
    private var viewBinder: AdnBannerViewBinder? = null

    override fun load(context: Context): Single<View> {
        return Single.create { emitter ->
            val adView = AdPopcornSSPNativeAd(context)
            adView.setPlacementId(adnAdLoadData.placementId)
            adView.setPlacementAppKey(adnAdLoadData.publisherId)
            adView.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    bannerView = adView
                    emitter.onSuccess(adView)
                }

                override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
                    bannerView = null
                    // tryOnError drops a failure that arrives after the subscriber disposed,
                    // instead of sending it to the global RxJava error handler.
                    emitter.tryOnError(IllegalStateException("IgaworksNativeBannerProvider ${errorCode.errorCode}: ${errorCode.errorMessage}"))
                }

                // Impressions are not forwarded.
                override fun onImpression() {}

                override fun onClicked() {
                    viewBinder?.bannerAdEventListener?.onAdClicked()
                }
            })
            adView.loadAd()
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        this.viewBinder = viewBinder
        viewBinder.attach(bannerView)
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
        viewBinder = null
    }
}
