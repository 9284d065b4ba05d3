/*
 * Wraps the SSP's full-screen interstitial. requestLoad sets up the SSP and starts a load. The
 * SDK's events reach this loader as its listener and are passed on to loaderCallback. Readiness
 * comes from the ad object itself rather than a local flag. show holds the caller's callback until
 * the SDK reports that the ad opened or failed to open.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import android.app.Activity
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit

/**
 * AdPopcorn SSP interstitial.
 */
internal class InterstitialLoader(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    private val loaderCallback: InterstitialLoaderCallback,
) : InterstitialLoaderBase(), IInterstitialEventCallbackListener {

    override val loaderName: String = "InterstitialLoader"
    override val interstitialUnit: InterstitialUnit = InterstitialUnit.INTERSTITIAL
    override val networkUnitNum: Int = AdsviserNetworkUnit.ADPOPCORN.value
    private var interstitial: AdPopcornSSPInterstitialAd? = null
    private var showCallback: ((Boolean) -> Unit)? = null

    /**
     * False before requestLoad's block has run and after onDestroy, since interstitial is null
     * then.
     */
    override fun isLoaded(): Boolean = interstitial?.isLoaded == true

    override fun requestLoad() {
        // Logs the placement through the shared pixel logger before any SDK work.
        AdsviseSettings.pixel.info(source = loaderName) { "requestLoad { placementID: $placementID }" }
        AdsviseSettings.initSSP(ownerActivity, placementAppKey) {
            interstitial = AdPopcornSSPInterstitialAd(ownerActivity).apply {
                setPlacementAppKey(placementAppKey)
                setPlacementId(placementID)
                setInterstitialEventCallbackListener(this@InterstitialLoader)
                loadAd()
            }
        }
    }

    override fun show(blockCallback: (Boolean) -> Unit) {
        // When an ad is ready, the caller's callback is stored, not invoked. It fires later from
        // onInterstitialOpened with true or from onInterstitialOpenFailed with false. When no ad
        // is ready, it gets false at once.
        interstitial?.takeIf { it.isLoaded }?.let {
            showCallback = blockCallback
            it.showAd()
        } ?: blockCallback(false)
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        interstitial?.setInterstitialEventCallbackListener(null)
        interstitial?.destroy()
        interstitial = null
    }

    override fun onInterstitialLoaded() = loaderCallback.onLoaded(interstitialUnit, networkUnit)

    override fun onInterstitialReceiveFailed(errorCode: SSPErrorCode) {
        loaderCallback.onFailed(
            if (AdsviseSettings.verifyBlocked(errorCode)) AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, networkUnit)
            else AdsviserErrorUnit.of(errorCode, networkUnit)
        )
    }

    override fun onInterstitialOpened() {
        // The caller learns the ad opened before loaderCallback does.
        showCallback?.invoke(true)
        loaderCallback.onOpened()
    }

    override fun onInterstitialOpenFailed(errorCode: SSPErrorCode) {
        showCallback?.invoke(false)
    }

    /**
     * The close event code is ignored; every close is reported as complete.
     */
    override fun onInterstitialClosed(closeEvent: Int) = loaderCallback.onClosed(true)

    override fun onInterstitialClicked() = loaderCallback.onClicked()
}
