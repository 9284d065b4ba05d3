/*
 * Loads and immediately shows an interstitial ad through the AdCash loader, and relays its events
 * to optional callback lambdas that the owner sets. loadAd builds a new loader around the current
 * Activity. It applies the store URL and app key settings from the service data, then requests an
 * ad. The caller's callback string is passed back unchanged through onAdLoaded, onAdFailed and
 * onAdClosed. The owner forwards pause, resume and destroy so they reach the current loader.
 */
package com.zenrovel.pointhome.advertise.controller

import android.app.Activity
import android.content.Context
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AppKeySetting
import com.zenrovel.adcash.InterstitialAdType
import com.zenrovel.adcash.loader.InterstitialAdLoader
import com.zenrovel.pointhome.advertise.entity.ADLoadEntity
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

/**
 * Context is nullable and mutable because onDestroy clears it, and loadAd needs it to be an
 * Activity.
 */
internal class InterstitialADController(
    var context: Context?
) {

    companion object {
        private const val TAG = "[InterstitialADView]"
    }

    var onAdLoaded: ((callback: String) -> Unit)? = null
    var onAdClosed: ((success: Boolean, callback: String) -> Unit)? = null
    var onAdFailed: ((callback: String) -> Unit)? = null
    var onAdClicked: (() -> Unit)? = null
    var onAdOpened: (() -> Unit)? = null

    /**
     * Each loadAd call assigns a new loader here, and only the latest one receives onPause,
     * onResume and onDestroy.
     */
    private var interstitialLoader: InterstitialAdLoader? = null

    internal fun loadAd(sectionID: ADLoadEntity, serviceData: PointHomeServiceData, callback: String) {
        LogTracer.d { "$TAG loadAd() called with placementID=${sectionID.placementID}" }

        try {
            // The safe cast yields null for both a null context and a non-Activity context, so
            // either case reports failure and returns before any loader is created.
            val activity = context as? Activity ?: run {
                LogTracer.e { "$TAG loadAd() failed: context is null or not an Activity" }
                onAdFailed?.invoke(callback)
                return
            }

            interstitialLoader = InterstitialAdLoader(
                activity,
                sectionID.placementID,
                object : InterstitialAdLoader.InterstitialListener {
                    // The ad is shown right after onAdLoaded fires, so the owner sees loaded
                    // before opened.
                    override fun onLoaded(executor: InterstitialAdLoader.InterstitialExecutor, adType: InterstitialAdType) {
                        LogTracer.i { "$TAG AdCashCallback -> onSuccess()" }
                        onAdLoaded?.invoke(callback)
                        executor.show()
                    }

                    override fun onFailed(error: AdError) {
                        LogTracer.e { "$TAG AdCashCallback -> onFailed($error)" }
                        onAdFailed?.invoke(callback)
                    }

                    override fun onOpened() {
                        LogTracer.i { "$TAG AdCashCallback -> onOpened()" }
                        onAdOpened?.invoke()
                    }

                    override fun onClosed(completed: Boolean) {
                        LogTracer.i { "$TAG AdCashCallback -> onClosed()" }
                        onAdClosed?.invoke(true, callback)
                    }

                    override fun onClicked() {
                        LogTracer.i { "$TAG AdCashCallback -> onClicked()" }
                        onAdClicked?.invoke()
                    }
                }
            )

            // 스토어 URL 설정 (서비스 데이터에서)
            serviceData.appSettingData?.let { settingData ->
                settingData.app?.storeUrl?.let { storeUrl ->
                    interstitialLoader?.externalStoreUrl(storeUrl)
                    LogTracer.d { "$TAG externalStoreUrl set: $storeUrl" }
                }
            }

            // The store URL and app key settings are applied to the loader before requestAd is
            // called.
            interstitialLoader?.setAppKeySetting(
                AppKeySetting(
                    serviceData.appID,
                    serviceData.appSecret,
                    true
                )
            )

            interstitialLoader?.requestAd()
            LogTracer.d { "$TAG requestAd() called" }

        } catch (e: Exception) {
            LogTracer.e { "$TAG loadAd() Exception: ${e.message}" }
            onAdFailed?.invoke(callback)
        }
    }

    /**
     * Clearing the lambdas makes late SDK events do nothing, and the cleared context makes any
     * later loadAd fail at once.
     */
    internal fun onDestroy() {
        LogTracer.d { "$TAG release() called" }
        interstitialLoader?.onDestroy()
        interstitialLoader = null
        context = null
        onAdLoaded = null
        onAdClicked = null
        onAdFailed = null
        onAdOpened = null
        onAdClosed = null
    }

    /**
     * Pause and resume do nothing when no loader exists.
     */
    internal fun onPause() {
        LogTracer.d { "$TAG onPause() called" }
        interstitialLoader?.onPause()
    }

    internal fun onResume() {
        LogTracer.d { "$TAG onResume() called" }
        interstitialLoader?.onResume()
    }
}
