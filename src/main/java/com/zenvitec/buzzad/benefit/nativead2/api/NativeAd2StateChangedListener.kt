/*
 * Stream-like callbacks: request made, each NativeAd2, completion, or an AdError.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import com.zenvitec.buzzad.benefit.core.ad.AdError

interface NativeAd2StateChangedListener {
    fun onRequested()
    fun onNext(nativeAd2: NativeAd2)
    fun onComplete()
    fun onError(adError: AdError)
}
