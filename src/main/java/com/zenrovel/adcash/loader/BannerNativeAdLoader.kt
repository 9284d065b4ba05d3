/*
 * Wraps one APsspBanner that renders a host-side native layout into parent. requestAd builds the
 * request without checking the placement id or the setting. The app key is read from
 * ADCashSettings at call time, or is empty when none is set, and the shared age verifier is
 * consulted live. The callback only reports that a load happened, because the ad is drawn into
 * parent rather than handed back.
 */
package com.zenrovel.adcash.loader

import android.view.View
import android.view.ViewGroup
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeConfig
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeNetworkType
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.APsspBanner
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerCallback
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerProperty
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnit
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

/**
 * Native banner for a placement, drawn in the host's layout inside parent. The app key and the age
 * verification come from ADCashSettings.
 */
class BannerNativeAdLoader(
    private val placementId: String,
    private val parent: ViewGroup,
    private val nativeConfig: Map<NativeNetworkType, NativeConfig>,
    private val listener: BannerNativeListener,
) {

    private var mediationExtra: HashMap<String, Any>? = null
    private var banner: APsspBanner? = null

    /**
     * Read only when requestAd builds the next request, so changing it does not affect a banner
     * already requested.
     */
    fun setMediationExtra(mediationExtra: HashMap<String, Any>?) {
        this.mediationExtra = mediationExtra
    }

    fun requestAd() {
        // Any earlier banner is destroyed first, so the loader holds at most one live banner for
        // parent.
        banner?.onDestroy()
        banner = APsspBanner(
            context = parent.context,
            placementAppKey = ADCashSettings.appKeySetting?.appId ?: "",
            properties = listOf(AdsviserBannerProperty(AdsviserBannerUnitSize.DYNAMIC, AdsviserBannerUnit.NATIVE_HOST, placementId, mediationExtra)),
            placementTimeout = BannerAdLoader.PLACEMENT_TIMEOUT,
            ageVerifier = ADCashSettings.ageVerifier,
            storeUrls = "",
            hostNativeView = parent,
            nativeConfig = nativeConfig,
            callback = callback,
        ).also { it.requestAD() }
    }

    private val callback = object : AdsviserBannerCallback {
        // The view, size and network name are dropped, since the host already owns the layout the
        // ad was drawn into.
        override fun onLoaded(view: View, size: AdsviserBannerUnitSize, networkName: String) = listener.onLoaded()

        override fun onFailed(error: AdsviserError) = listener.onFailed(AdError.of(error))

        override fun onClicked() = listener.onClicked()

        // Needing age verification arrives as a failure, the same as in BannerAdLoader.
        override fun onNeedAgeVerification() = listener.onFailed(AdError.of(AdErrorUnit.NEED_AGE_VERIFICATION))
    }

    fun onResume() {
        banner?.onResume()
    }

    fun onPause() {
        banner?.onPause()
    }

    fun onDestroy() {
        banner?.onDestroy()
        banner = null
    }

    interface BannerNativeListener {
        fun onLoaded()
        fun onFailed(error: AdError)
        fun onClicked()
    }
}
