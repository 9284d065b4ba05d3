/*
 * Loads one native ad for a popup through the AdPopcorn SSP SDK and reports the result to an
 * IPopupADCallback. The constructor inflates a layout, takes the SSP native ad view from it, and
 * sets it up with AdPopcorn, Facebook Audience and Pangle view binders, the placement ID, the app
 * key and this object as its event listener. requestAD first initializes the ad networks and then
 * calls loadAd. The SDK answers through the listener overrides, which pass success or failure to
 * the callback. After release, the listener is detached, the view is destroyed and the context is
 * cleared, so a later requestAD reports a failed load.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

internal class PopupADNativeLoader(private val context: Context, private val placementID: String, private val callback: IPopupADCallback) : INativeAdEventCallbackListener, AdvertiseLoader {

    /**
     * The context is held only weakly, so this loader does not keep it from being collected. Once
     * it is collected, or cleared by release, requestAD reports a failed load.
     */
    private val weakContext = WeakReference<Context>(context)
    /**
     * This is null when the inflated layout has no view with that id, or after release. Every
     * listener override checks it before using it.
     */
    private var nativeAD: AdPopcornSSPNativeAd? = null

    init {
        // The constructor's context parameter is still strongly held at this point, so the weak
        // lookup succeeds here. The inflated root has no parent, and only the ad view found inside
        // it is kept.
        this.nativeAD = LayoutInflater.from(this.weakContext.get()).inflate(R.layout.avtcb_ly_component_ad_popup_native, null).findViewById<AdPopcornSSPNativeAd>(R.id.igawNativeAd)?.apply {
            this.setAdPopcornSSPViewBinder(
                AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                    .mainImageViewId(R.id.iv_native_ad_content)
                    .iconImageViewId(R.id.iv_native_ad_icon)
                    .titleViewId(R.id.tv_native_ad_title)
                    .descViewId(R.id.tv_native_ad_description)
                    .callToActionId(R.id.tv_native_ad_cta)
                    .build()
            )
            this.setFacebookAudienceViewBinder(
                FacebookViewBinder.Builder(R.id.avt_fan_native_popup_ad_view, R.layout.avtcb_ly_component_ad_popup_fan_native)
                    .adIconViewId(R.id.fan_native_ad_icon)
                    .adChoicesLayoutId(R.id.fan_ad_choices_container)
                    .callToActionId(R.id.fan_native_ad_call_to_action)
                    .adBodyViewId(R.id.fan_native_ad_body)
                    .mediaViewId(R.id.fan_native_ad_media)
                    .sponsoredViewId(R.id.fan_native_ad_sponsored_label)
                    .titleViewId(R.id.fan_native_ad_title)
                    .socialContextId(R.id.fan_native_ad_social_context)
                    .build()
            )
            this.setPangleViewBinder(PangleViewBinder.Builder(R.id.avt_pangle_native_ad_view, R.layout.avtcb_ly_component_ad_pangle_ad_popup_native)
                .titleViewId(R.id.avt_papn_pangle_native_title)
                .descriptionViewId(R.id.avt_papn_pangle_native_text)
                .iconViewId(R.id.avt_papn_pangle_native_icon_image)
                .mediaViewId(R.id.avt_papn_pangle_native_main_image)
                .creativeButtonViewId(R.id.avt_papn_pangle_native_cta)
                .build())
            this.setPlacementId(this@PopupADNativeLoader.placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            // Registering this object sends the SDK's load, click and impression events to the
            // overrides below.
            this.setNativeAdEventCallbackListener(this@PopupADNativeLoader)
        }
    }

    fun getNetworkName(): String {
        // When nativeAD is null, the network id falls back to 0, so the logged name becomes
        // whatever ADNetworkType.from(0) returns.
        return ADNetworkType.from(nativeAD?.currentNetwork ?: 0).name
    }

    override fun release() {
        // The listener is removed before destroy, so any later SDK event no longer reaches this
        // loader or its callback. Exceptions are logged, not rethrown.
        try {
            this.nativeAD?.setNativeAdEventCallbackListener(null)
            this.nativeAD?.removeAllViews()
            this.nativeAD?.destroy()
            this.nativeAD = null
            this.weakContext.clear()
        } catch (exception: Exception) {
            LogTracer.e { "${NAME} -> release::exception # ${exception.message} #" }
        }
    }

    override fun requestAD() {
        val context = this.weakContext.get()
        if (context != null) {
            // loadAd runs only inside the initializer's completion block. If release has cleared
            // nativeAD by then, the caller gets onLoadFailed(false) instead.
            ADNetworkInitializer.initialize(context) {
                val loader = this
                if (loader.nativeAD != null) {
                    loader.nativeAD?.loadAd()
                    // This log only means the request was sent. The actual result arrives later
                    // through onNativeAdLoadSuccess or onNativeAdLoadFailed.
                    LogTracer.i {
                        "${NAME} -> requestAD::success { networkName: '${loader.getNetworkName()}' }"
                    }
                } else {
                    loader.callback.onLoadFailed(false)
                    LogTracer.i {
                        "${NAME} -> requestAD::fail { loader: null, networkName: '${loader.getNetworkName()}' }"
                    }
                }
            }
        } else {
            // Passing false marks this local failure as not blocked, whereas SDK failures are
            // classified from their error code.
            callback.onLoadFailed(false)
        }
    }

    /**
     * Both lifecycle hooks are no-ops, so the ad view is neither paused nor resumed here.
     */
    override fun onResume() {
        // None
    }

    override fun onPause() {
        // None
    }

    /**
     * Clicks and impressions are only logged; nothing is forwarded to the callback.
     */
    override fun onClicked() {
        if (nativeAD != null) {
            LogTracer.i {
                "${NAME} -> onClicked::success { networkName: '${getNetworkName()}' }"
            }
        } else {
            LogTracer.e { "${NAME} -> onClicked::fail { reason: 'nativeAD is null' }" }
        }
    }

    override fun onImpression() {
        if (nativeAD != null) {
            LogTracer.i {
                "${NAME} -> onImpression::success { networkName: '${getNetworkName()}' }"
            }
        } else {
            LogTracer.e { "${NAME} -> onImpression::fail { reason: 'nativeAD is null' }" }
        }
    }

    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        if (nativeAD != null) {
            // SSPNetworkHelper.isBlocked turns the SDK error code, which may be null, into the
            // blocked flag the callback receives.
            callback.onLoadFailed(SSPNetworkHelper.isBlocked(sspErrorCode))
            LogTracer.e {
                """
                ${NAME} -> onNativeAdLoadFailed {
                |   code: ${sspErrorCode?.errorCode},
                |   message: '${sspErrorCode?.errorMessage}', 
                |   networkName: '${getNetworkName()}'
                }
                """.trimIndent()
            }
        } else {
            LogTracer.e { "${NAME} -> onNativeAdLoadFailed { reason: 'nativeAD is null' }" }
        }
    }

    override fun onNativeAdLoadSuccess() {
        if (nativeAD != null) {
            // The loaded view itself is handed over together with its network id. This loader
            // keeps its own reference, so release still destroys that same view.
            callback.onLoadSuccess(nativeAD as AdPopcornSSPNativeAd, this.nativeAD!!.currentNetwork)
            LogTracer.i {
                "${NAME} -> onNativeAdLoadSuccess::success { networkName: '${getNetworkName()}' }"
            }
        } else {
            LogTracer.e { "${NAME} -> onNativeAdLoadSuccess::fail { reason: 'nativeAD is null' }" }
        }
    }

    companion object {
        /**
         * This value prefixes every log line written by this loader.
         */
        const val NAME: String = "PopupADNativeLoader"
    }
}
