/*
 * Shared by the SSP banner and native loaders: requestLoad starts a load, loaderName is their log
 * source, and bannerUnitSize is the size they were built for.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader

import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

/**
 * One placement's banner load; the waterfall forwards its lifecycle calls.
 */
abstract class APsspBannerLoaderBase {

    abstract fun requestLoad()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()

    abstract val loaderName: String
    abstract val bannerUnitSize: AdsviserBannerUnitSize
}
