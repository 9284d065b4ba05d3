/*
 * Loads one native ad through an AdPopcornSSPNativeAd view and reports the result to a
 * NativeLoaderCallback. requestLoad first runs SSP initialization for the placement app key. It
 * then inflates a container layout once, takes the SSP view from it, and sets the placement, the
 * listener and any per-network view binders before calling loadAd. The SDK then calls the listener
 * overrides below, which pass load results, impressions and clicks to the callback with the
 * current network unit. The ssp field is the shared state: it is created on the first request,
 * reused afterwards, and released by onDestroy.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.R
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeViewBuilder
import com.zenrovel.cashblock.library.component.adsvise.adsviser.tools.NativeAdTools
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

/**
 * The class acts as its own SSP event listener, so each instance pairs one SSP view with one
 * callback.
 */
internal class NativeLoader(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    private val nativeViewBinder: NativeViewBuilder,
    internal val callback: NativeLoaderCallback,
) : INativeAdEventCallbackListener {

    private val sourceName = "NativeLoader"
    /**
     * Gates every load and supplies the inflation context; after onDestroy clears it, requestLoad
     * reports EXCEPTION_CONTEXT_IS_NULL.
     */
    private val weakContext = WeakReference(context)
    /**
     * Stays null until initializer finds the view in the inflated layout, and becomes null again
     * in onDestroy.
     */
    private var ssp: AdPopcornSSPNativeAd? = null

    @LayoutRes
    private fun getContainerViewResourceId(): Int = R.layout.acb_library_component_adsvise_container_native

    /**
     * Uses -1 when there is no view, so errors raised before inflation or after destroy still
     * carry a network unit built from -1.
     */
    internal fun getNetworkUnit(): AdsviserNetworkUnit = (ssp?.currentNetwork ?: -1).let { AdsviserNetworkUnit.fromValue(it) }

    fun requestLoad() {
        AdsviseSettings.pixel.info(tag = sourceName) { "requestLoad" }
        weakContext.get()?.also {
            // Inside the init block, initializer runs first and its callback starts the load; if
            // the container layout held no SSP view, ssp is still null and
            // EXCEPTION_LOADER_IS_NULL is reported instead.
            AdsviseSettings.initSSP(context = context, appKey = placementAppKey) {
                this.initializer {
                    ssp?.also { ssp ->
                        ssp.loadAd()
                    } ?: callback.onFailed(adsviserError = AdsviserErrorUnit.of(errorType = AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL, networkUnit = getNetworkUnit()))
                }
            }
        } ?: callback.onFailed(adsviserError = AdsviserErrorUnit.of(errorType = AdsviserErrorUnit.EXCEPTION_CONTEXT_IS_NULL, networkUnit = getNetworkUnit()))
    }

    /**
     * Inflates only while ssp is null, so repeated requests reuse the already configured view; the
     * callback runs in both cases.
     */
    private fun initializer(callback: () -> Unit) {
        if (null == ssp) {
            // Inflated without a parent; if the id is not found, findViewById gives null and
            // nothing below is configured.
            val view = LayoutInflater.from(weakContext.get()).inflate(getContainerViewResourceId(), null)
                .findViewById<AdPopcornSSPNativeAd>(R.id.adsvise_native_container)?.also { ssp ->
                ssp.placementId = this.placementId
                ssp.placementAppKey = this.placementAppKey
                // Registering this loader routes SDK events to the overrides at the end of the
                // class.
                ssp.nativeAdEventCallbackListener = this
                // make a viewBinder to the SSP view
                nativeViewBinder.adfitNativeViewBinder?.let { builder ->
                    NativeAdTools.makeAdFitViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setAdFitViewBinder(binder)
                    }
                }
                // Each optional builder produces a binder through NativeAdTools, and a binder is
                // set only when that call returns one.
                nativeViewBinder.admobNativeViewBinder?.let { builder ->
                    NativeAdTools.makeAdMobViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setAdMobViewBinder(binder)
                    }
                }
                nativeViewBinder.adPopcornNativeViewBinder?.let { builder ->
                    NativeAdTools.makeAdPopcornViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setAdPopcornSSPViewBinder(binder)
                    }
                }
                nativeViewBinder.appLovinMaxNativeViewBinder?.let { builder ->
                    NativeAdTools.makeAppLovinMaxViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setAppLovinMaxViewBinder(binder)
                    }
                }
                nativeViewBinder.bizBoardNativeViewBinder?.let { builder ->
                    NativeAdTools.makeBizBoardViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setAdFitViewBinder(binder)
                    }
                }
                nativeViewBinder.facebookNativeViewBinder?.let { builder ->
                    NativeAdTools.makeFacebookViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setFacebookAudienceViewBinder(binder)
                    }
                }
                nativeViewBinder.gamNativeViewBinder?.let { builder ->
                    NativeAdTools.makeGAMViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setGAMViewBinder(binder)
                    }
                }
                nativeViewBinder.mobonNativeViewBinder?.let { builder ->
                    NativeAdTools.makeMobonViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setMobonViewBinder(binder)
                    }
                }
                nativeViewBinder.namNativeViewBinder?.let { builder ->
                    NativeAdTools.makeNamViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setNamViewBinder(binder)
                    }
                }
                nativeViewBinder.pangleNativeViewBinder?.let { builder ->
                    NativeAdTools.makePangleViewBinder(context = ssp.context, ssp = ssp, builder = builder)?.let { binder ->
                        ssp.setPangleViewBinder(binder)
                    }
                }
            }
            // Assigned even when the lookup returned null, which leaves ssp null for the check in
            // requestLoad.
            ssp = view
        }
        callback.invoke()
    }

    /**
     * onPause and onResume only log; they do not touch the SSP view.
     */
    fun onPause() = AdsviseSettings.pixel.info(tag = sourceName) { "onPause" }

    fun onResume() = AdsviseSettings.pixel.info(tag = sourceName) { "onResume" }

    /**
     * Teardown happens inside a try block, so any exception is logged and not rethrown to the
     * caller.
     */
    fun onDestroy() {
        AdsviseSettings.pixel.info(tag = sourceName) { "onDestroy" }
        try {
            // The listener is detached before destroy so that no load or click event reaches the
            // callback during teardown.
            ssp?.also { ssp ->
                ssp.nativeAdEventCallbackListener = null
            }
            ssp?.removeAllViews()
            ssp?.destroy()
            ssp = null

            weakContext.clear()
        } catch (e: Exception) {
            AdsviseSettings.pixel.error(e, sourceName)
        }
    }

    /**
     * The view itself goes to the callback for display; if the loader was destroyed first, a
     * loader-null error is sent instead.
     */
    override fun onNativeAdLoadSuccess() {
        ssp?.also { view ->
            callback.onLoaded(view, getNetworkUnit())
        } ?: callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL, getNetworkUnit()))
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        // Codes that verifyBlocked accepts are reported as BLOCKED; all other codes are passed on
        // unchanged as the error type.
        if (AdsviseSettings.verifyBlocked(code = errorCode)) {
            callback.onFailed(adsviserError = AdsviserErrorUnit.of(errorType = AdsviserErrorUnit.BLOCKED, networkUnit = getNetworkUnit()))
        } else {
            callback.onFailed(adsviserError = AdsviserErrorUnit.of(errorType = errorCode, networkUnit = getNetworkUnit()))
        }
    }

    override fun onImpression() {
        callback.onImpression()
    }

    override fun onClicked() {
        callback.onClicked()
    }
}
