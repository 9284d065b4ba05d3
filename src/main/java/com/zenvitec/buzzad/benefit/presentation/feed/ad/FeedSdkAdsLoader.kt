/*
 * Loads an SDK renderer for every SDK ad in a feed list and tells a listener which list positions
 * changed. loadAds maps each ad to its index, skips ads already tried, and starts one load per
 * remaining ad, each limited to five seconds and handled on the main thread. An AtomicInteger
 * counts the loads still pending. The callback that brings it to zero ends the run with
 * onComplete, or with onSdkAdsNoFill when no renderer was filled. loadingSubject blocks a second
 * run while one is active, and clear resets it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FeedSdkAdsLoader(private val sdkRendererFactory: SdkRendererFactory) {
    interface SdkLoadEventListener {
        fun onNotifyItemChanged(itemIndex: Int)
        fun onComplete()
        fun onSdkAdsNoFill()
    }

    private val compositeDisposable = CompositeDisposable()
    private val sdkRendererMap: HashMap<NativeAd, SdkRenderer?> = HashMap()
    /**
     * Holds whether a run is active; it has no value until the first onNext, so the first loadAds
     * call passes the guard.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun clear() {
        sdkRendererMap.clear()
        compositeDisposable.clear()
        // Cancelled loads never call back, so the flag must be reset here or later loadAds calls
        // would return at once.
        loadingSubject.onNext(false)
    }

    fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
        return sdkRendererMap.containsKey(nativeAd)
    }

    fun isAdnFilled(): Boolean {
        return sdkRendererMap.values.filterNotNull().isNotEmpty()
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        if (loadingSubject.value == true) {
            return
        }

        loadingSubject.onNext(true)
        // Maps each SDK ad to its position in the feed list
        val sdkAdItemIndexMap: MutableMap<NativeAd, Int> = mutableMapOf()
        // If one ad appears at several positions, only its last index is kept and it is loaded
        // once.
        feedListItems.forEachIndexed { index, item ->
            if (item is FeedListItem.SdkAd) {
                sdkAdItemIndexMap[item.nativeAd] = index
            }
        }

        val count = AtomicInteger(sdkAdItemIndexMap.size)
        for ((nativeAd, index) in sdkAdItemIndexMap) {

            // Ads tried before, including failed ones stored as null, are not loaded again until
            // clear.
            if (sdkRendererMap.containsKey(nativeAd)) {
                count.addAndGet(-1)
                continue
            }

            val creative = nativeAd.ad.creative as CreativeSdk
            val disposable = sdkRendererFactory.create(creative.adnAdLoadData)
                .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ renderer ->
                    sdkRendererMap[nativeAd] = renderer
                    eventListener.onNotifyItemChanged(index)

                    // Example: three ads with one already tried start the count at 3, the skip
                    // brings it to 2, and the second finishing callback takes it to 0.
                    if (count.addAndGet(-1) <= 0) {
                        loadingSubject.onNext(false)
                        eventListener.onComplete()
                    }

                }, {
                    sdkRendererMap[nativeAd] = null
                    eventListener.onNotifyItemChanged(index)

                    if (count.addAndGet(-1) <= 0) {
                        loadingSubject.onNext(false)

                        // onSdkAdsNoFill fires only when the last callback is a failure and no
                        // renderer was filled; otherwise onComplete fires from this path.
                        if (!isAdnFilled()) {
                            eventListener.onSdkAdsNoFill()
                        } else {
                            eventListener.onComplete()
                        }
                    }
                })

            compositeDisposable.add(disposable)

            if (count.get() <= 0) {
                eventListener.onComplete()
            }
        }

        // Reached when no load was started, such as with an empty list or when every ad was
        // already tried, since no callback will lower the count.
        if (count.get() <= 0) {
            loadingSubject.onNext(false)
            eventListener.onComplete()
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 5000L
    }
}
