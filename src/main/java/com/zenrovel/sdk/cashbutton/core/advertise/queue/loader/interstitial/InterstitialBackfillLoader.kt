/*
 * Wraps an AdPopcorn SSP 320x50 banner in an inflated backfill layout so it can serve as an
 * interstitial-type loader. Construction configures the banner and wires the close button.
 * requestAD starts loading, and the SDK answers through the banner listener methods, which report
 * onLoaded or onFailed to the callback. On success the banner view sits in the layout's content
 * frame. show then attaches the whole layout to the activity's content view and reports onOpened.
 * release detaches the listener, stops the banner and drops the activity reference, so later
 * requests report failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialBackfillLoader(
    activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IBannerEventCallbackListener {

    companion object {
        const val NAME: String = "InterstitialBackfillLoader"
    }

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_BACKFILL

    /**
     * Inflated without a parent so show can add it to the activity's content view later.
     */
    private val backfillLayout: View = LayoutInflater.from(activity).inflate(R.layout.avtcb_ly_component_banner_backfill_ad, null)
    /**
     * Held weakly so this loader does not keep the activity alive; show reports false once it is
     * gone.
     */
    private val weakContext: WeakReference<Activity> = WeakReference(activity)
    private var popupAD: AdPopcornSSPBannerAd? = null

    init {
        popupAD = AdPopcornSSPBannerAd(weakContext.get()).apply {
            this.setAutoBgColor(false)
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.setAdSize(AdSize.BANNER_320x50)
            this.setBannerAnimType(BannerAnimType.NONE)
            this.setRefreshTime(-1)
            this.setNetworkScheduleTimeout(8)
            // Load results come back through the OnBanner methods of this class.
            this.setBannerEventCallbackListener(this@InterstitialBackfillLoader)
        }

        this.backfillLayout.findViewById<View>(R.id.avt_cp_cbba_backfill_banner_close)?.apply {
            this.setOnClickListener {
                // The layout is hidden rather than removed before the callback hears of the close.
                backfillLayout.visibility = View.GONE
                callback.onClosed(true)
            }
        }
    }

    override fun onPause() {
        LogTracer.i { "$TAG -> InterstitialBackfillLoader -> onPause { networkName: $networkName }" }
    }

    override fun onResume() {
        LogTracer.i { "$TAG -> InterstitialBackfillLoader -> onResume { networkName: $networkName }" }
    }

    private val networkName: String
        get() = ADNetworkType.from(popupAD?.currentNetwork ?: 0).name

    override fun release() {
        LogTracer.i { "$TAG -> InterstitialBackfillLoader -> release { networkName: $networkName }" }
        // The listener is cleared first so no late SDK callbacks reach this loader while the
        // banner is torn down; any exception is only logged, so release does not throw to its
        // caller.
        try {
            popupAD?.setBannerEventCallbackListener(null)
            popupAD?.removeAllViews()
            popupAD?.stopAd()
            popupAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> InterstitialBackfillLoader -> release -> Exception(${e.message})" }
        }
    }

    override fun requestAD() {
        // When the device API level is not allowed, no load is attempted and failure is reported
        // at once.
        if (AppConstants.Device.allowAdsApiLevel) {
            this.popupAD?.let {
                LogTracer.i { "$TAG -> InterstitialBackfillLoader --> requestAD -> success { networkName: $networkName } " }
                it.loadAd()
            } ?: run {
                LogTracer.e { "$TAG -> InterstitialBackfillLoader --> requestAD -> fail { loader: null, networkName: $networkName } " }
                callback.onFailed()
            }
        } else {
            LogTracer.e { "$TAG -> InterstitialBackfillLoader --> requestAD -> apiLevelLimited" }
            callback.onFailed()
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // runCatching swallows any exception, such as a failed cast of the content view; in that
        // case action is not called at all.
        runCatching {
            this.weakContext.get()?.let { activity ->
                (activity.findViewById<View>(android.R.id.content) as ViewGroup).apply {
                    // keep only the first child of the content view
                    for (index in 0 until this.childCount) {
                        // The range is fixed before the loop starts, so with 3 children it runs at
                        // indexes 1 and 2, each time removing the current last child and leaving
                        // 1.
                        if (index > 0) {
                            this.removeViewAt(this.childCount - 1)
                        }
                    }
                    this.addView(backfillLayout)
                    // Posted, so onOpened reaches the callback after action(true) has already run.
                    this.post {
                        callback.onOpened()
                    }
                }
                action(true)
            } ?: run {
                action(false)
            }
        }
    }

    override fun OnBannerAdClicked() {
        popupAD?.let {
            LogTracer.i { "$TAG -> InterstitialBackfillLoader -> OnBannerAdClicked { networkName: $networkName }" }
        } ?: run {
            LogTracer.e { "$TAG -> InterstitialBackfillLoader -> OnBannerAdClicked { popupAD is null }" }
        }
    }

    override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
        popupAD?.let {
            // A missing error code is passed as 0; after release the failure is only logged and
            // the callback is not told.
            callback.onFailed(errorCode?.errorCode ?: 0)
            LogTracer.e { "$TAG -> InterstitialBackfillLoader -> OnBannerAdReceiveFailed -> { pid: $placementID, code: ${errorCode?.errorCode}, message: ${errorCode?.errorMessage}, networkName: $networkName }" }
        } ?: run {
            LogTracer.e { "$TAG -> InterstitialBackfillLoader -> OnBannerAdReceiveFailed { popupAD is null }" }
        }
    }

    override fun OnBannerAdReceiveSuccess() {
        popupAD?.let {
            // The banner view moves into the layout's content frame; onLoaded is still reported if
            // that frame is not found.
            this.backfillLayout.findViewById<FrameLayout>(R.id.avt_cp_cbba_backfill_banner_content)?.addView(it)
            callback.onLoaded()
            LogTracer.i { "$TAG -> InterstitialBackfillLoader -> OnBannerAdReceiveSuccess { networkName: $networkName }" }
        } ?: run {
            LogTracer.e { "$TAG -> InterstitialBackfillLoader -> OnBannerAdReceiveSuccess { popupAD is null }" }
        }
    }
}
