/*
 * Ads keyed by an Int: get or refresh one by key, or load a batch answered with a count.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.domain.service

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single

internal interface NativeAdService {
    fun getNativeAd(adKey: Int): Single<NativeAd>
    fun refreshNativeAd(adKey: Int): Single<NativeAd>
    fun loadAds(requestAdCount: Int): Single<Int>
}
