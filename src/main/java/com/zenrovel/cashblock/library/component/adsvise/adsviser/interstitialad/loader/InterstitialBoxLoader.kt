/*
 * Loads a 300x250 SSP banner into an inflated box layout and shows that layout through
 * InterstitialViewer once the banner reports it received an ad. The loader registers itself as the
 * banner's listener. Its success, failure and click events are forwarded to loaderCallback. The
 * loaded flag gates show: only a successful receive sets it, and onDestroy clears it.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import android.app.Activity
import android.view.LayoutInflater
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialViewer
import com.zenrovel.cashblock.library.component.adsvise.databinding.AcbLibraryComponentAdsviseContainerInterstitialBox300x250Binding

/**
 * AdPopcorn SSP 300x250 banner shown in a box in the interstitial viewer.
 */
internal class InterstitialBoxLoader(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    private val loaderCallback: InterstitialLoaderCallback,
) : InterstitialLoaderBase(), IBannerEventCallbackListener {

    override val loaderName: String = "InterstitialBoxLoader"
    override val interstitialUnit: InterstitialUnit = InterstitialUnit.INTERSTITIAL_BOX
    override val networkUnitNum: Int = AdsviserNetworkUnit.ADPOPCORN.value
    /**
     * Inflated once on first use and reused, so the banner added in requestLoad sits in the same
     * root view that show hands to the viewer.
     */
    private val vb by lazy { AcbLibraryComponentAdsviseContainerInterstitialBox300x250Binding.inflate(LayoutInflater.from(ownerActivity)) }
    private var banner: AdPopcornSSPBannerAd? = null
    private var loaded = false

    override fun isLoaded(): Boolean = loaded

    override fun requestLoad() {
        // The banner is created only inside the block handed to initSSP, so banner stays null
        // until that block runs.
        AdsviseSettings.initSSP(ownerActivity, placementAppKey) {
            banner = AdPopcornSSPBannerAd(ownerActivity).apply {
                setPlacementAppKey(placementAppKey)
                setPlacementId(placementID)
                setBannerEventCallbackListener(this@InterstitialBoxLoader)
                vb.interstitialBoxContent.addView(this)
                loadAd()
            }
        }
    }

    override fun show(blockCallback: (Boolean) -> Unit) {
        // With no received ad, no viewer is opened and the caller gets false at once.
        if (!loaded) return blockCallback(false)
        InterstitialViewer.create(ownerActivity, vb.root, object : InterstitialViewer.DismissActionCallback {
            // Dismissing the viewer always reports a completed close.
            override fun onDismiss() = loaderCallback.onClosed(true)
        }).show(notificationBarVisible = false) { opened ->
            if (opened) loaderCallback.onOpened()
            blockCallback(opened)
        }
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        // The listener is cleared before stopping the banner, and loaded is reset so a later show
        // reports false.
        banner?.setBannerEventCallbackListener(null)
        banner?.stopAd()
        banner = null
        loaded = false
    }

    override fun onBannerAdReceiveSuccess() {
        loaded = true
        loaderCallback.onLoaded(interstitialUnit, networkUnit)
    }

    override fun onBannerAdReceiveFailed(errorCode: SSPErrorCode) {
        loaderCallback.onFailed(
            if (AdsviseSettings.verifyBlocked(errorCode)) AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, networkUnit)
            else AdsviserErrorUnit.of(errorCode, networkUnit)
        )
    }

    override fun onBannerAdClicked() = loaderCallback.onClicked()
}
