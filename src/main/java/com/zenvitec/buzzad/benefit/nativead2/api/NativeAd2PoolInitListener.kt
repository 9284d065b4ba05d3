/*
 * Reports either how many ads loaded or the AdError.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import com.zenvitec.buzzad.benefit.core.ad.AdError

interface NativeAd2PoolInitListener {
    fun onLoaded(adCount: Int)
    fun onError(adError: AdError)
}
