/*
 * Wraps one AdPopcorn SSP banner placement, building the ad view at construction. requestLoad sets
 * the keys and starts loading with this loader as listener, and the SSP's success, failure and
 * click events are forwarded to bannerCallback. Every result is attributed to the ADPOPCORN
 * network unit. onDestroy detaches, stops and drops the banner; after that requestLoad only logs
 * and a late success is dropped because banner is null.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader

import android.content.Context
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspErrorUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspNetworkUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.Settings
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

/**
 * AdPopcorn SSP banner for one placement.
 */
internal class APsspBannerLoader(
    context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    override val bannerUnitSize: AdsviserBannerUnitSize,
    private val mediationExtra: HashMap<String, Any>?,
    private val storeUrls: String,
    private val bannerCallback: APsspBannerLoaderCallback,
) : APsspBannerLoaderBase(), IBannerEventCallbackListener {

    override val loaderName: String = "APsspBannerLoader"
    private var banner: AdPopcornSSPBannerAd? = AdPopcornSSPBannerAd(context)

    override fun requestLoad() {
        Settings.printout.info(source = loaderName) { "requestLoad { placementId: $placementId, size: $bannerUnitSize }" }
        banner?.apply {
            setPlacementAppKey(placementAppKey)
            setPlacementId(placementId)
            // Inside apply, this is the banner, so the qualified this is needed to register the
            // loader as the listener.
            setBannerEventCallbackListener(this@APsspBannerLoader)
            loadAd()
        }
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        // Detach the listener before stopping so no event reaches bannerCallback after destroy.
        banner?.setBannerEventCallbackListener(null)
        banner?.stopAd()
        banner = null
    }

    override fun onBannerAdReceiveSuccess() {
        banner?.let { bannerCallback.onLoaded(it, APsspNetworkUnit.ADPOPCORN.name) }
    }

    override fun onBannerAdReceiveFailed(errorCode: SSPErrorCode) {
        bannerCallback.onFailed(APsspErrorUnit.of(errorCode, APsspNetworkUnit.ADPOPCORN))
    }

    override fun onBannerAdClicked() = bannerCallback.onClicked()
}
