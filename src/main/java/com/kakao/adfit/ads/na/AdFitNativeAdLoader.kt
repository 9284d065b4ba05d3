/*
 * Loads a native ad for one ad unit and wraps the first returned ad in an AdFitNativeAdBinder.
 * Instances come only from create, which initializes AdFitSdk and keeps the application context.
 * Each loadAd starts its own coroutine on the loader's main-thread scope, so overlapping calls
 * each answer their own listener.
 */
package com.kakao.adfit.ads.na

import android.content.Context
import com.kakao.adfit.common.AdFitSdk
import com.kakao.adfit.config.AdLoadResponse
import com.kakao.adfit.config.AdLoadSession
import com.kakao.adfit.template.AdFetcher
import com.kakao.adfit.template.AdRequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Loads native ads of one ad unit from the ad server (NasAppConfig), one request per loadAd; the
 * listener is answered on the main thread, with the HTTP status or an AdLoadSession error code on
 * failure.
 */
class AdFitNativeAdLoader private constructor(private val context: Context, private val adUnitId: String) {

    interface AdLoadListener {
        fun onAdLoaded(binder: AdFitNativeAdBinder)
        fun onAdLoadError(errorCode: Int)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun loadAd(request: AdFitNativeAdRequest, listener: AdLoadListener) {
        val builder = AdRequestBuilder(context).apply { adUnitId = this@AdFitNativeAdLoader.adUnitId }
        scope.launch {
            val response = AdFetcher().fetch("AdFitNativeAdLoader", builder, 1)
            // Only the first ad is used, even when the response holds several. An empty list, or a
            // result that is neither a response nor an Int, ends in ERROR_NO_AD.
            if (response is AdLoadResponse && response.ads.isNotEmpty()) listener.onAdLoaded(AdFitNativeAdBinder(response.ads[0]))
            else listener.onAdLoadError(response as? Int ?: AdLoadSession.ERROR_NO_AD)
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, adUnitId: String): AdFitNativeAdLoader {
            AdFitSdk.instance.initialize(context)
            // applicationContext can be null for some contexts, and then the given context is kept
            // instead.
            return AdFitNativeAdLoader(context.applicationContext ?: context, adUnitId)
        }
    }
}
