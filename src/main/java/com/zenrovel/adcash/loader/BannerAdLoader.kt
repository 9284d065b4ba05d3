/*
 * Wraps one APsspBanner for the host. requestAd checks the placement and app key setting, replaces
 * any earlier banner and starts a new request, while the private callback turns provider events
 * back into BannerListener calls. The lifecycle methods only forward to the current banner, and
 * onDestroy drops it, so they do nothing until the next requestAd. The store URL is read when
 * requestAd runs, so set it first.
 */
package com.zenrovel.adcash.loader

import android.content.Context
import android.view.View
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdAgeVerifier
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AppKeySetting
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.APsspBanner
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerCallback
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerProperty
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnit
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

/**
 * Banner ad for a placement, loaded through the AdPopcorn SSP with the app id as its app key.
 */
class BannerAdLoader(
    private val context: Context,
    private val placementId: String,
    private val adSize: BannerAdSize,
    private val listener: BannerListener,
) {

    private val sourceName = "BannerAdLoader"
    private var storeUrl: String = ""
    /**
     * This loader's own setting. When it is null, requestAd falls back to the shared
     * ADCashSettings value at the moment of the call.
     */
    private var appKeySetting: AppKeySetting? = null
    private var banner: APsspBanner? = null

    fun externalStoreUrl(storeUrl: String) {
        this.storeUrl = storeUrl
    }

    fun setAppKeySetting(appKeySetting: AppKeySetting) {
        this.appKeySetting = appKeySetting
        // Also published globally, so loaders without their own setting pick this one up.
        ADCashSettings.appKeySetting = appKeySetting
    }

    fun requestAd() {
        val setting = appKeySetting ?: ADCashSettings.appKeySetting
        if (placementId.isEmpty() || setting == null) {
            ADCashSettings.printout.error(source = sourceName, msg = { "placement id and app key setting must be set" })
            listener.onFailed(AdError.of(AdErrorUnit.INVALID_APID_TYPE))
            return
        }
        ADCashSettings.printout.info(source = sourceName, msg = { "requestAd { placementId: $placementId, size: $adSize }" })
        // The previous banner is destroyed before a new one is built, so each loader holds at most
        // one live banner.
        banner?.onDestroy()
        // Sizes map across by enum name, so every BannerAdSize needs a same-named
        // AdsviserBannerUnitSize or valueOf throws IllegalArgumentException. The age verifier
        // captures the setting chosen above, so a later setAppKeySetting does not affect this
        // banner.
        banner = APsspBanner(
            context = context,
            placementAppKey = setting.appId,
            properties = listOf(AdsviserBannerProperty(AdsviserBannerUnitSize.valueOf(adSize.name), AdsviserBannerUnit.BANNER, placementId)),
            placementTimeout = PLACEMENT_TIMEOUT,
            ageVerifier = object : AdAgeVerifier {
                override fun isVerified(): Boolean = setting.ageVerifier
            },
            storeUrls = storeUrl,
            callback = callback,
        ).also { it.requestAD() }
    }

    private val callback = object : AdsviserBannerCallback {
        override fun onLoaded(view: View, size: AdsviserBannerUnitSize, networkName: String) =
            listener.onLoaded(view, BannerAdSize.valueOf(size.name))

        override fun onFailed(error: AdsviserError) = listener.onFailed(AdError.of(error))

        override fun onClicked() = listener.onClicked()

        // A request that needs age verification reaches the host as a failure with
        // NEED_AGE_VERIFICATION.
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

    interface BannerListener {
        fun onLoaded(adView: View, size: BannerAdSize)
        fun onFailed(error: AdError)
        fun onClicked()
    }

    companion object {
        /**
         * 15,000 ms, which is 15 seconds; BannerNativeAdLoader uses the same timeout.
         */
        internal const val PLACEMENT_TIMEOUT = 1000L * 15
    }
}
