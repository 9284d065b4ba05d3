/*
 * Loads native ads for one unit through a single NativeAdLoader. Each request turns off image, SDK
 * and large SDK banner types, passes the first-request flag as refresh, and applies a five-second
 * timeout and thread switching.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.data.repository

import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.NativeAdRepository
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class NativeAdRepositoryImpl(
    unitId: String,
) : NativeAdRepository {

    private val nativeAdLoader = NativeAdLoader(unitId)

    companion object {
        private const val TIMEOUT_MILLIS = 5000L
    }

    private fun requestAds(adCount: Int?, isFirstRequest: Boolean): Single<List<NativeAd>> {
        val params = NativeAdLoaderParams.Builder()
            .count(adCount)
            .imageTypesEnabled(false)
            .sdkTypeEnabled(false)
            .sdkBannerLargeTypeEnabled(false)
            .refresh(isFirstRequest)
            .build()
        // Loading runs on the io scheduler and results arrive on the Android main thread. If
        // nothing arrives within TIMEOUT_MILLIS, the Single fails with a TimeoutException.
        return nativeAdLoader.loadAds(params)
            .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun loadNativeAds(adCount: Int, isFirstRequest: Boolean): Single<List<NativeAd>> {
        return requestAds(adCount, isFirstRequest)
    }
}
