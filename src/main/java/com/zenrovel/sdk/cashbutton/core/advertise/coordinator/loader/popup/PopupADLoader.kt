/*
 * Wraps one AdPopcorn SSP 300x250 banner view as a popup ad loader: it builds the view for the
 * given placement, loads it once the ad networks are initialized, and passes the SDK's receive
 * success or failure on to the IPopupADCallback. The banner reports its events back to this object
 * because it is registered as the listener. Each receive outcome also updates the shared
 * usePrivateDns setting. release tears the view down and clears the weak context, after which
 * requestAD reports failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class PopupADLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: IPopupADCallback
) : IBannerEventCallbackListener, AdvertiseLoader {

    companion object {
        const val NAME = "PopupADLoader"
    }

    /**
     * Once release clears this reference, getAdPopcornSSPBannerAd yields null and requestAD fails
     * at once.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)

    /**
     * Built at construction, so requestAD normally reuses this view rather than creating one.
     */
    private var popupAD: AdPopcornSSPBannerAd? = getAdPopcornSSPBannerAd()

    private fun getAdPopcornSSPBannerAd(): AdPopcornSSPBannerAd? {
        return weakContext.get()?.let { context ->
            AdPopcornSSPBannerAd(context).apply {
                setAutoBgColor(false)

                setPlacementId(placementID)
                setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)

                adSize = AdSize.BANNER_300x250

                // animation type
                bannerAnimType = BannerAnimType.NONE

                // disable automatic refresh
                refreshTime = -1

                // network schedule timeout
                networkScheduleTimeout = 8

                // Routes the SDK's banner events to the overrides below; release detaches it
                // again.
                setBannerEventCallbackListener(this@PopupADLoader)

                // cauly lock screen
                mediationExtras =
                    HashMap<String, Any>().apply {
                        put("CAULY_ENABLE_LOCK", true)
                    }
            }
        }
    }

    /**
     * Falls back to network code 0 when no view exists, e.g. after release, so log lines still get
     * a name.
     */
    val networkName: String
        get() = ADNetworkType.from(this.popupAD?.currentNetwork ?: 0).name

    // IBannerEventCallbackListener
    override fun OnBannerAdClicked() {
        popupAD?.let {
            LogTracer.i { "$NAME -> OnBannerAdClicked::success { networkName: $networkName }" }
        } ?: LogTracer.e { "$NAME -> OnBannerAdClicked::fail { reason: 'popupAD is null' }" }
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
        // Events that arrive after release are only logged, not forwarded.
        if (popupAD != null) {
            // The callback is told whether the failure means the network is blocked; a null error
            // code still fires it.
            callback.onLoadFailed(SSPNetworkHelper.isBlocked(sspErrorCode))
            // A null error code leaves the flag untouched; otherwise a blocked error turns it on
            // and a success turns it off.
            sspErrorCode?.let { AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(it) }
            LogTracer.e {
                "$NAME -> OnBannerAdReceiveFailed { code: ${sspErrorCode?.errorCode}, message: '${sspErrorCode?.errorMessage}', networkName: $networkName }"
            }
        } else {
            LogTracer.e { "$NAME -> OnBannerAdReceiveFailed { reason: 'popupAD is null' }" }
        }
    }

    override fun OnBannerAdReceiveSuccess() {
        popupAD?.let {
            // Hands over the loaded view itself plus its network code for the caller to display.
            callback.onLoadSuccess(it, it.currentNetwork)
            AppConstants.Setting.Advertise.usePrivateDns = false
            LogTracer.i { "$NAME -> OnBannerAdReceiveSuccess -> success { networkName: $networkName }" }
        } ?: LogTracer.e { "$NAME -> OnBannerAdReceiveSuccess { reason: 'popupAD is null' }" }
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause { networkName: $networkName }" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume { networkName: $networkName }" }
    }

    override fun release() {
        LogTracer.i { "$NAME -> release { networkName: $networkName }" }
        try {
            // Detaching the listener before stopping keeps late SDK events from reaching this
            // loader.
            AppConstants.Recycle.recursiveRecycle(popupAD)
            popupAD?.setBannerEventCallbackListener(null)
            popupAD?.removeAllViews()
            popupAD?.stopAd()
            popupAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> release::Exception # ${e.message} #" }
        }
    }

    override fun requestAD() {
        weakContext.get()?.let {
            // Disallowed API levels fail as not blocked, without initializing any network.
            if (PlatformExtension.allowAdsApiLevel) {
                // Loading runs inside the initializer's completion block, so a missing view is
                // rebuilt just before loadAd.
                ADNetworkInitializer.initialize(it) {
                    if (popupAD == null) {
                        popupAD = getAdPopcornSSPBannerAd()
                    }
                    popupAD?.let { loader ->
                        LogTracer.i { "$NAME -> requestAD::success { networkName: $networkName }" }
                        loader.loadAd()
                    } ?: run {
                        LogTracer.i { "$NAME -> requestAD::fail { loader: null, networkName: $networkName }" }
                        callback.onLoadFailed(false)
                    }
                }
            } else {
                LogTracer.e { "$NAME -> requestAD::fail { reason: 'apiLevelLimited' }" }
                callback.onLoadFailed(false)
            }
        } ?: callback.onLoadFailed(false)
    }
}
