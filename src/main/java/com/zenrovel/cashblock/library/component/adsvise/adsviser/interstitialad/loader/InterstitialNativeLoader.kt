/*
 * Loads an SSP native ad into the ad view of an inflated 320x480 layout, then shows that view full
 * screen through InterstitialViewer. Unlike the other loaders, the network number is read from the
 * native ad on each access. Loads and errors are therefore tagged with whatever network the ad
 * reports at that moment. A local loaded flag gates show: load success sets it, and onDestroy
 * clears it.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import android.app.Activity
import android.view.LayoutInflater
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialViewer
import com.zenrovel.cashblock.library.component.adsvise.databinding.AcbLibraryComponentAdsviseContainerInterstitialNative320x480Binding

/**
 * AdPopcorn SSP native ad (320x480) shown full screen in the interstitial viewer.
 */
internal class InterstitialNativeLoader(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    private val loaderCallback: InterstitialLoaderCallback,
) : InterstitialLoaderBase(), INativeAdEventCallbackListener {

    override val loaderName: String = "InterstitialNativeLoader"
    override val interstitialUnit: InterstitialUnit = InterstitialUnit.INTERSTITIAL_NATIVE
    override val networkUnitNum: Int
        get() = ssp?.currentNetwork ?: -1
    private var ssp: AdPopcornSSPNativeAd? = null
    private var loaded = false

    override fun isLoaded(): Boolean = loaded

    override fun requestLoad() {
        AdsviseSettings.initSSP(ownerActivity, placementAppKey) {
            // A fresh layout is inflated on each request and only its ad view is kept; the binding
            // itself is not stored.
            ssp = AcbLibraryComponentAdsviseContainerInterstitialNative320x480Binding.inflate(LayoutInflater.from(ownerActivity)).sspNativeAdview.apply {
                placementAppKey = this@InterstitialNativeLoader.placementAppKey
                placementId = placementID
                nativeAdEventCallbackListener = this@InterstitialNativeLoader
                loadAd()
            }
        }
    }

    override fun show(blockCallback: (Boolean) -> Unit) {
        // Without a successful load the caller gets false at once; otherwise the native ad view
        // itself becomes the viewer's content.
        val view = ssp?.takeIf { loaded } ?: return blockCallback(false)
        InterstitialViewer.create(ownerActivity, view, object : InterstitialViewer.DismissActionCallback {
            override fun onDismiss() = loaderCallback.onClosed(true)
        }).show(notificationBarVisible = false) { opened ->
            if (opened) loaderCallback.onOpened()
            blockCallback(opened)
        }
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        // Listener, ad and flag are all cleared, so isLoaded and show report nothing loaded
        // afterwards.
        ssp?.nativeAdEventCallbackListener = null
        ssp?.destroy()
        ssp = null
        loaded = false
    }

    override fun onNativeAdLoadSuccess() {
        loaded = true
        loaderCallback.onLoaded(interstitialUnit, networkUnit)
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        loaderCallback.onFailed(
            if (AdsviseSettings.verifyBlocked(errorCode)) AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, networkUnit)
            else AdsviserErrorUnit.of(errorCode, networkUnit)
        )
    }

    /**
     * Impressions are not forwarded to loaderCallback.
     */
    override fun onImpression() = Unit

    override fun onClicked() = loaderCallback.onClicked()
}
