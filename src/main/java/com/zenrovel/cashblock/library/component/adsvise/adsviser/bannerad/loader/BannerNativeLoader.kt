/*
 * Loads a native ad through the AdPopcorn SSP SDK and hands it to BannerLoaderCallback as a
 * banner. requestLoad checks that the weakly held context is still alive and waits for SSP
 * initialisation. initializer then inflates a container layout once, configures its
 * AdPopcornSSPNativeAd with the placement keys and this loader as event listener, and attaches
 * AdPopcorn, Pangle and NAM view binders where available. The SDK's load, failure and click events
 * are forwarded to the callback. onDestroy detaches and nulls the ad view, so the null checks in
 * the click and failure handlers drop any later events.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.cashblock.ad.plus.basement.ADPlusConnector
import com.zenrovel.cashblock.ad.plus.basement.IADPlusConnect
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.R
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize
import com.zenrovel.cashblock.library.component.adsvise.adsviser.tools.NativeAdTools
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

class BannerNativeLoader(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    private val placementSize: BannerUnitSize,
    private val callback: BannerLoaderCallback
) : BannerLoaderBase(), INativeAdEventCallbackListener {
    private val sourceName = "BannerNativeLoader"
    /**
     * Checked by requestLoad before any SDK work and cleared in onDestroy.
     */
    private val weakContext = WeakReference<Context?>(context)
    private var ssp: AdPopcornSSPNativeAd? = null
    private val nativeParentViewResourceId = R.layout.acb_library_component_adsvise_container_banner_native

    /**
     * Builds the ad view only while ssp is null, so repeated loads reuse the same configured view;
     * blockCallback runs in both cases.
     */
    private fun initializer(blockCallback: () -> Unit) {
        if (ssp == null) {
            val container = LayoutInflater.from(weakContext.get()!!)
                .inflate(this.nativeParentViewResourceId, null)
            // The inflated layout must contain a view with id ssp_native_adview of this type,
            // otherwise the non-null assertion throws.
            val ssp = (container.findViewById<AdPopcornSSPNativeAd>(R.id.ssp_native_adview))!!.apply {
                this.placementId = this@BannerNativeLoader.placementId
                this.placementAppKey = this@BannerNativeLoader.placementAppKey
                this.nativeAdEventCallbackListener = this@BannerNativeLoader
            }

            // Each binder is set only if the connector returns one for that mediation and size and
            // the matching NativeAdTools builder returns non-null; otherwise that network's binder
            // is left unset on the view.
            ADPlusConnector.requestNativeViewBinder(
                mediation = IADPlusConnect.Mediation.ADPOPCORN,
                size = NativeAdTools.bannerBinderSize(placementSize)
            )?.adPopcornNativeViewBinder?.let { viewBinder ->
                NativeAdTools.makeAdPopcornViewBinder(
                    context = ssp.context,
                    ssp = ssp,
                    builder = viewBinder
                )?.let { binder ->
                    ssp.adPopcornSSPViewBinder = binder
                }
            }
            ADPlusConnector.requestNativeViewBinder(
                mediation = IADPlusConnect.Mediation.PANGLE,
                size = NativeAdTools.bannerBinderSize(placementSize)
            )?.pangleNativeViewBinder?.let { viewBinder ->
                NativeAdTools.makePangleViewBinder(
                    context = ssp.context,
                    ssp = ssp,
                    builder = viewBinder
                )?.let { binder ->
                    ssp.pangleViewBinder = binder
                }
            }
            ADPlusConnector.requestNativeViewBinder(
                mediation = IADPlusConnect.Mediation.NAM,
                size = NativeAdTools.bannerBinderSize(placementSize)
            )?.namNativeViewBinder?.let { viewBinder ->
                NativeAdTools.makeNamViewBinder(
                    context = ssp.context,
                    ssp = ssp,
                    builder = viewBinder
                )?.let { binder ->
                    ssp.namViewBinder = binder
                }
            }
            // The local ssp shadows the field, which is assigned only after every binder step, so
            // the field never holds a partly configured view.
            this.ssp = ssp
        }
        blockCallback.invoke()
    }

    override fun getLoaderName(): String = sourceName

    override fun getBannerUnitSize(): BannerUnitSize = placementSize
    /**
     * Returns -1 before the first initializer run and after onDestroy.
     */
    override fun getNetworkUnitNum(): Int = ssp?.currentNetwork ?: -1

    override fun onClicked() {
        // Clicks are forwarded only while the ad view exists.
        ssp?.run { callback.onClicked() }
    }

    override fun onDestroy() {
        AdsviseSettings.pixel.info(source = this.sourceName) { "onDestroy" }
        try {
            // The listener is detached and the field nulled so the null-checked handlers below
            // skip events that arrive after teardown; any exception is logged, not rethrown.
            this.ssp?.nativeAdEventCallbackListener = null
            this.ssp?.removeAllViews()
            this.ssp?.destroy()
            this.ssp = null
            this.weakContext.clear()
        } catch (e: Exception) {
            AdsviseSettings.pixel.error(e, this.sourceName)
        }
    }

    override fun onImpression() {
        // nop
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        ssp?.run {
            // Blocked errors are reported with the BLOCKED code in place of the SDK code; the
            // return is a non-local return from the inline run, so only one onFailed is sent.
            if (AdsviseSettings.verifyBlocked(errorCode)) {
                callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, networkUnit))
                return
            }
            callback.onFailed(AdsviserErrorUnit.of(errorCode, networkUnit))
        }
    }

    override fun onNativeAdLoadSuccess() {
        ssp?.run {
            // The ad view itself is passed as the loaded banner, along with the network unit that
            // served it.
            callback.onLoaded(this, networkUnit)
        } ?: callback.onFailed(
            AdsviserErrorUnit.of(
                AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL,
                networkUnit
            )
        )
    }

    override fun onPause() {
        AdsviseSettings.pixel.info(source = this.sourceName) { "onPause" }
    }

    override fun onResume() {
        AdsviseSettings.pixel.info(source = this.sourceName) { "onResume" }
    }

    override fun requestLoad() {
        AdsviseSettings.pixel.info(source = this.sourceName) { "requestLoad" }
        // If the context has been collected, the callback gets EXCEPTION_CONTEXT_IS_NULL without
        // touching the SDK.
        if (weakContext.get() != null) {
            // loadAd is called only from inside the initSSP completion block, after initializer
            // has prepared the view.
            AdsviseSettings.initSSP(context, placementAppKey) {
                this.initializer {
                    ssp?.run {
                        this.loadAd()
                    } ?: callback.onFailed(
                        AdsviserErrorUnit.of(
                            AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL,
                            networkUnit
                        )
                    )
                }
            }
        } else {
            callback.onFailed(
                AdsviserErrorUnit.of(
                    AdsviserErrorUnit.EXCEPTION_CONTEXT_IS_NULL,
                    networkUnit
                )
            )
        }
    }
}
