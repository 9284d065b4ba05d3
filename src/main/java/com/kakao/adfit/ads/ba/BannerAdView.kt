/*
 * A FrameLayout that fetches banner ads through AdFetcher on a main-thread coroutine scope it
 * owns. loadAd copies clientId into the request builder before it launches, so later changes to
 * clientId affect only later loads. adListener is read only when the result arrives, so replacing
 * it during a load redirects that answer.
 */
package com.kakao.adfit.ads.ba

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.kakao.adfit.config.AdLoadResponse
import com.kakao.adfit.config.AdLoadSession
import com.kakao.adfit.template.AdFetcher
import com.kakao.adfit.template.AdRequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Banner ad view. loadAd requests one ad of clientId from the ad server (NasAppConfig) and answers
 * adListener on the main thread: the error code is the HTTP status or an AdLoadSession error.
 */
class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface AdListener {
        fun onAdLoaded()
        fun onAdFailed(errorCode: Int)
    }

    var clientId: String? = null
    var adListener: AdListener? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun loadAd() {
        val builder = AdRequestBuilder(context).apply { adUnitId = clientId }
        scope.launch {
            val response = AdFetcher().fetch("BannerAdView", builder, 1)
            // An AdLoadResponse with at least one ad counts as loaded. An Int result is passed on
            // as the error code, and anything else, including an empty response or null, becomes
            // ERROR_NO_AD.
            if (response is AdLoadResponse && response.ads.isNotEmpty()) adListener?.onAdLoaded()
            else adListener?.onAdFailed(response as? Int ?: AdLoadSession.ERROR_NO_AD)
        }
    }

    /** Cancels a running load; its listener is not called. */
    fun destroy() {
        // Once cancelled, the scope runs no new coroutines, so calling loadAd on a destroyed view
        // does nothing.
        scope.cancel()
    }
}
