/*
 * Loads an AdPopcorn SSP native ad straight into a host-supplied ViewGroup instead of the SDK's
 * container layout. It overrides only makeNativeAd, which the parent's requestLoad calls before
 * setting the placement keys and loading. So the ad view is already attached to hostView when
 * onLoaded fires.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader

import android.content.Context
import android.view.ViewGroup
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeConfig
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeNetworkType
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

/**
 * AdPopcorn SSP native ad drawn in the host's own layout (from nativeConfig) inside hostView.
 */
internal class APsspBannerHostNativeLoader(
    private val context: Context,
    placementAppKey: String,
    placementId: String,
    bannerUnitSize: AdsviserBannerUnitSize,
    private val hostView: ViewGroup,
    private val nativeConfig: Map<NativeNetworkType, NativeConfig>,
    bannerCallback: APsspBannerLoaderCallback,
) : APsspBannerNativeLoader(context, placementAppKey, placementId, bannerUnitSize, bannerCallback) {

    override val loaderName: String = "APsspBannerHostNativeLoader"

    override fun makeNativeAd(): AdPopcornSSPNativeAd = AdPopcornSSPNativeAd(context).also { ssp ->
        nativeConfig[NativeNetworkType.ADPOPCORN]?.let {
            ssp.adPopcornSSPViewBinder = AdPopcornSSPViewBinder.Builder(it.layoutId, it.containerViewId).build()
        }
        // Clears the previous request's ad and anything else in hostView, so it holds only the new
        // ad view.
        hostView.removeAllViews()
        hostView.addView(ssp)
    }
}
