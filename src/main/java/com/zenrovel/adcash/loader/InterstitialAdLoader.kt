/*
 * Wraps one AdPopcorn SSP interstitial and is itself that ad's event listener. requestAd checks
 * the placement id, the setting and its age flag before any ad object is created, then replaces
 * the old interstitial and starts loading. A load hands the host an InterstitialExecutor, and the
 * ad is shown only when the host calls show. The lifecycle methods other than onDestroy do
 * nothing.
 */
package com.zenrovel.adcash.loader

import android.app.Activity
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AppKeySetting
import com.zenrovel.adcash.InterstitialAdType
import com.zenrovel.adcash.platform.library.extension.isAlive
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspErrorUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspNetworkUnit
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit

/**
 * Interstitial ad for a placement, loaded through the AdPopcorn SSP with the app id as its app key.
 * A load stops before the request when the app key setting is not age-verified.
 */
class InterstitialAdLoader(
    private val activity: Activity,
    private val placementId: String,
    private val listener: InterstitialListener,
) : IInterstitialEventCallbackListener {

    private val sourceName = "InterstitialAdLoader"
    private var storeUrl: String = ""
    /**
     * This loader's own setting. When it is null at request time, the shared ADCashSettings value
     * is used.
     */
    private var appKeySetting: AppKeySetting? = null
    private var interstitial: AdPopcornSSPInterstitialAd? = null

    fun externalStoreUrl(storeUrl: String) {
        this.storeUrl = storeUrl
    }

    fun setAppKeySetting(appKeySetting: AppKeySetting) {
        this.appKeySetting = appKeySetting
        // Also stored globally, where other loaders and ADCashSettings.ageVerifier read it.
        ADCashSettings.appKeySetting = appKeySetting
    }

    fun requestAd() {
        val setting = appKeySetting ?: ADCashSettings.appKeySetting
        if (placementId.isEmpty() || setting == null) {
            ADCashSettings.printout.error(source = sourceName, msg = { "placement id and app key setting must be set" })
            listener.onFailed(AdError.of(AdErrorUnit.INVALID_APID_TYPE))
            return
        }
        if (!setting.ageVerifier) {
            listener.onFailed(AdError.of(AdErrorUnit.NEED_AGE_VERIFICATION))
            return
        }
        ADCashSettings.printout.info(source = sourceName, msg = { "requestAd { placementId: $placementId }" })
        // The previous interstitial is destroyed first, so a repeated requestAd keeps only the
        // newest ad.
        interstitial?.destroy()
        interstitial = AdPopcornSSPInterstitialAd(activity).apply {
            setPlacementAppKey(setting.appId)
            setPlacementId(placementId)
            setInterstitialEventCallbackListener(this@InterstitialAdLoader)
            loadAd()
        }
    }

    fun onResume() = Unit

    fun onPause() = Unit

    fun onDestroy() {
        // The listener is cleared before destroy, so the destroyed ad no longer points back at
        // this loader.
        interstitial?.setInterstitialEventCallbackListener(null)
        interstitial?.destroy()
        interstitial = null
    }

    override fun onInterstitialLoaded() {
        // A load that finishes after the activity is finishing or destroyed is dropped, and the
        // listener is never told.
        if (!activity.isAlive) return
        listener.onLoaded(object : InterstitialExecutor {
            override fun show() {
                // showAd returns Unit, so the elvis branch runs only when interstitial is null,
                // that is after onDestroy, and then it reports NOT_LOADED.
                interstitial?.showAd() ?: listener.onFailed(AdError.of(AdErrorUnit.NOT_LOADED))
            }
        }, InterstitialAdType.INTERSTITIAL)
    }

    override fun onInterstitialReceiveFailed(errorCode: SSPErrorCode) =
        listener.onFailed(AdError.of(APsspErrorUnit.of(errorCode, APsspNetworkUnit.UNKNOWN)))

    override fun onInterstitialOpened() = listener.onOpened()

    override fun onInterstitialOpenFailed(errorCode: SSPErrorCode) = listener.onFailed(AdError.of(AdErrorUnit.FAIL_OPEN))

    /**
     * Every close is reported as completed, whatever closeEvent holds.
     */
    override fun onInterstitialClosed(closeEvent: Int) = listener.onClosed(true)

    override fun onInterstitialClicked() = listener.onClicked()

    interface InterstitialExecutor {
        fun show()
    }

    interface InterstitialListener {
        fun onLoaded(executor: InterstitialExecutor, adType: InterstitialAdType)
        fun onFailed(error: AdError)
        fun onOpened()
        fun onClosed(completed: Boolean)
        fun onClicked()
    }
}
