/*
 * Loads one AdPopcorn SSP native ad for a banner slot. requestLoad asks makeNativeAd for the ad
 * view; by default it inflates the SDK's banner-native container, and subclasses override it to
 * place the ad elsewhere. requestLoad then sets the placement keys, registers this loader as the
 * listener and loads. Results go to bannerCallback, named after the network that the ad view
 * reports through currentNetwork. onDestroy detaches the listener, destroys the ad and clears ssp.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader

import android.content.Context
import android.view.LayoutInflater
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspErrorUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspNetworkUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.Settings
import com.zenrovel.adcash.platform.provider.adpopcorn.databinding.AcbAdcashSspAdpopcornContainerBannerNativeBinding
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

/**
 * AdPopcorn SSP native ad in a banner slot, in the SDK's own banner-native container.
 */
internal open class APsspBannerNativeLoader(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    override val bannerUnitSize: AdsviserBannerUnitSize,
    private val bannerCallback: APsspBannerLoaderCallback,
) : APsspBannerLoaderBase(), INativeAdEventCallbackListener {

    override val loaderName: String = "APsspBannerNativeLoader"
    private var ssp: AdPopcornSSPNativeAd? = null

    /**
     * Only the container's sspNativeAdview is kept; neither the binding nor its root is stored.
     */
    protected open fun makeNativeAd(): AdPopcornSSPNativeAd =
        AcbAdcashSspAdpopcornContainerBannerNativeBinding.inflate(LayoutInflater.from(context)).sspNativeAdview

    override fun requestLoad() {
        Settings.printout.info(source = loaderName) { "requestLoad { placementId: $placementId, size: $bannerUnitSize }" }
        ssp = makeNativeAd().also {
            it.placementAppKey = placementAppKey
            it.placementId = placementId
            it.nativeAdEventCallbackListener = this
            it.loadAd()
        }
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        ssp?.nativeAdEventCallbackListener = null
        ssp?.destroy()
        ssp = null
    }

    /**
     * Reads the network from the current ad. With no ad (ssp null) it falls back to -1, so the
     * unit is UNKNOWN, while a reported 0 gives ADPOPCORN.
     */
    private fun networkUnit() = APsspNetworkUnit.fromValue(ssp?.currentNetwork ?: -1)

    override fun onNativeAdLoadSuccess() {
        ssp?.let { bannerCallback.onLoaded(it, networkUnit().name) }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        bannerCallback.onFailed(APsspErrorUnit.of(errorCode, networkUnit()))
    }

    override fun onImpression() = Unit

    override fun onClicked() = bannerCallback.onClicked()
}
