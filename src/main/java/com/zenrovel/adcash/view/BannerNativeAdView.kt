/*
 * Hosts a native banner ad inside a FrameLayout. The placement id comes from XML attributes or
 * setPlacementId, the per-network config comes from configureNative, and requestAd builds a
 * BannerNativeAdLoader bound to this view. Loader results pass through a private callback to the
 * caller's Listener, and a successful load makes the view visible on the UI thread via post.
 * Lifecycle calls go to the most recently created loader, and detaching from the window destroys
 * it.
 */
package com.zenrovel.adcash.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.R
import com.zenrovel.adcash.loader.BannerNativeAdLoader
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeConfig
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeLoaderConfigBuilder
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeNetworkType
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit

class BannerNativeAdView : FrameLayout {

    private val sourceName = "BannerNativeAdLoader"

    private var bannerNativeAdLoader: BannerNativeAdLoader? = null
    private var placementId: String = ""
    private var listener: Listener? = null
    private var mediationExtra: HashMap<String, Any>? = null
    private var nativeConfig: Map<NativeNetworkType, NativeConfig>? = null

    /**
     * Reads the placement id from the adCashBannerAdViewPlacementId attribute and falls back to
     * empty, which requestAd later reports as INVALID_APID_TYPE; recycle releases the TypedArray.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.BannerNativeAdView).apply {
            placementId = getString(R.styleable.BannerNativeAdView_adCashBannerAdViewPlacementId) ?: ""
            recycle()
        }
    }

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    /**
     * Each call builds a fresh config and replaces the previous one; it must run before requestAd,
     * or the load fails with SSP_EXCEPTION.
     */
    fun configureNative(block: NativeLoaderConfigBuilder.() -> Unit) {
        val builder = NativeLoaderConfigBuilder()
        block(builder)
        this.nativeConfig = builder.build()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun executeADLoader() {
        if (placementId.isEmpty()) {
            ADCashSettings.printout.error(source = sourceName, msg = { "$sourceName: placement id is empty. placement id must be not empty or null." })
            listener?.onFailed(AdError.of(AdErrorUnit.INVALID_APID_TYPE))
        } else {
            try {
                ADCashSettings.printout.info(source = sourceName, msg = { "requestAd { placementId: $placementId }" })
                // Without a native config, no loader is created and the listener receives
                // SSP_EXCEPTION.
                nativeConfig?.let {
                    // Each request creates a new loader, replacing the reference that the
                    // lifecycle methods use.
                    bannerNativeAdLoader = BannerNativeAdLoader(placementId, this, it, callback).apply {
                        setMediationExtra(mediationExtra)
                    }
                    bannerNativeAdLoader?.requestAd()
                } ?: run {
                    listener?.onFailed(AdError(AdErrorUnit.SSP_EXCEPTION.code, AdErrorUnit.SSP_EXCEPTION.message))
                }
            } catch (e: Exception) {
                ADCashSettings.printout.error(e, sourceName)
                listener?.onFailed(AdError(AdErrorUnit.SSP_EXCEPTION.code, AdErrorUnit.SSP_EXCEPTION.message + " { ${e.message} }"))
            }
        }
    }

    private val callback = object : BannerNativeAdLoader.BannerNativeListener {
        override fun onLoaded() {
            // post runs the visibility change and the listener callback on the view's UI thread.
            post {
                visibility = View.VISIBLE
                listener?.onLoaded()
            }
        }

        override fun onFailed(error: AdError) {
            listener?.onFailed(error)
        }

        override fun onClicked() {
            listener?.onClicked()
        }
    }

    fun requestAd() {
        executeADLoader()
    }

    fun onResume() {
        bannerNativeAdLoader?.onResume()
    }

    fun onPause() {
        bannerNativeAdLoader?.onPause()
    }

    fun onDestroy() {
        bannerNativeAdLoader?.onDestroy()
    }

    /**
     * Destroys the loader when the view leaves the window, even if the host never calls onDestroy.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bannerNativeAdLoader?.onDestroy()
    }

    interface Listener {
        fun onLoaded()
        fun onFailed(adError: AdError)
        fun onClicked()
    }
}
