/*
 * Caches one SDK banner provider per native ad and hands it out through a Single.
 * loadBannerProvider returns the stored entry when the ad was already tried. Otherwise it asks the
 * factory, waits at most five seconds, and records the result on the main thread. A null map value
 * marks a failed load, so that ad counts as attempted but not filled. clear destroys every stored
 * provider and cancels loads still in flight.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class FeedBannerProviderLoader(
    private val sdkBannerProviderFactory: SdkBannerProviderFactory
) {
    private val compositeDisposable = CompositeDisposable()
    /**
     * A present key with a null value means a load was tried and produced nothing, while an absent
     * key means the ad was never tried.
     */
    private val bannerProviderMap: HashMap<NativeAd, SdkBannerProvider?> = HashMap()

    fun clear() {
        bannerProviderMap.values.forEach {
            it?.onDestroy()
        }
        bannerProviderMap.clear()
        compositeDisposable.clear()
    }

    fun hasAttemptedBannerLoad(nativeAd: NativeAd): Boolean {
        return bannerProviderMap.containsKey(nativeAd)
    }

    fun onBannerRefreshFailed(nativeAd: NativeAd) {
        // Keeps the key, so later loadBannerProvider calls fail with "No fill" instead of loading
        // again, and isFilled ignores this ad.
        bannerProviderMap[nativeAd] = null
    }

    fun isFilled(): Boolean {
        return bannerProviderMap.values.filterNotNull().isNotEmpty()
    }

    fun getBannerProvider(nativeAd: NativeAd): SdkBannerProvider? {
        return bannerProviderMap[nativeAd]
    }

    fun loadBannerProvider(context: Context, nativeAd: NativeAd): Single<SdkBannerProvider> {
        return Single.create<SdkBannerProvider> { emitter ->

            val creative = nativeAd.ad.creative as CreativeBannerSdk
            // On a cache hit the factory is not called again, and a stored null becomes an error.
            if (bannerProviderMap.containsKey(nativeAd)) {
                val bannerProvider = bannerProviderMap[nativeAd]

                if (!emitter.isDisposed) {
                    if (bannerProvider == null) {
                        emitter.tryOnError(IllegalStateException("No fill"))
                    } else {
                        emitter.onSuccess(bannerProvider)
                    }
                }

                return@create
            }

            val adnAdLoadData = creative.adnAdLoadData
            val disposable = sdkBannerProviderFactory.create(context, adnAdLoadData)
                .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bannerProviderMap[nativeAd] = it

                    if (it != null) {
                        emitter.onSuccess(it)
                    }
                }, {
                    bannerProviderMap[nativeAd] = null

                    emitter.tryOnError(it)
                })

            // Registering the subscription lets clear cancel it, and a cancelled load leaves its
            // emitter without a result.
            compositeDisposable.add(disposable)
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 5000L
    }
}
