/*
 * Loads an AdMixer native ad into a NativeAdView created at construction. On receipt, it puts that
 * view in a full-screen dialog and shows it before reporting the load. The close is reported only
 * by the dialog's dismiss listener, which onDestroy also triggers. onResume and onPause forward to
 * the native view.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import android.app.Activity
import android.app.Dialog
import com.mitetix.admixer.ads.AdInfo
import com.mitetix.admixer.ads.NativeAdView
import com.mitetix.admixer.common.nativeads.NativeAdViewBinder
import com.zenrovel.adcash.platform.provider.admixer.Settings
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

/**
 * AdMixer SSP native ad (title and description) for one placement, shown full screen once it is
 * received; dismissing the screen closes the ad.
 */
internal class AMsspInterstitialNativeLoader(
    ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    override val callback: AMsspInterstitialLoaderCallback,
) : AMsspInterstitialLoaderBase() {

    override val loaderName: String = "AMsspInterstitialNativeLoader"
    override val unitType: AdsviserInterstitialUnit = AdsviserInterstitialUnit.INTERSTITIAL_NATIVE
    private var native: NativeAdView? = NativeAdView(ownerActivity)
    /**
     * Built along with the loader, so the dismiss listener is in place before any ad can be shown.
     */
    private val viewer = Dialog(ownerActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
        setOnDismissListener { callback.onClosed(true) }
    }

    override fun requestLoad() {
        Settings.printout.info(source = loaderName) { "requestLoad { placementAppKey: $placementAppKey, placementID: $placementID }" }
        native?.apply {
            setAdInfo(AdInfo.Builder(placementID).isRetry(false).build())
            // Uses the platform two-line list item layout, so the ad text lands in its text1 and
            // text2 views.
            setViewBinder(NativeAdViewBinder(android.R.layout.simple_list_item_2, 0, android.R.id.text1, 0, android.R.id.text2, 0, 0))
            setAdViewListener(this@AMsspInterstitialNativeLoader)
            loadNativeAd()
        }
    }

    override fun onReceivedAd(adObject: Any?) {
        native?.let {
            // The view becomes the dialog's content and the dialog is shown before super reports
            // onLoaded. The host therefore learns of the load only after show has been called.
            viewer.setContentView(it)
            viewer.show()
        }
        super.onReceivedAd(adObject)
    }

    override fun onResume() {
        native?.onResume()
    }

    override fun onPause() {
        native?.onPause()
    }

    override fun onDestroy() {
        native?.setAdViewListener(null)
        native?.onDestroy()
        native = null
        // Dismissing here goes through the same dismiss listener, so destroying the loader while
        // the dialog is showing also reports onClosed(true).
        viewer.dismiss()
    }
}
