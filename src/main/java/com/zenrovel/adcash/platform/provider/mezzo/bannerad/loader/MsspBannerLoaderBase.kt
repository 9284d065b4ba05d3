/*
 * Declares the shared contract for banner loaders: subclasses start loading through requestLoad,
 * handle host lifecycle calls, and expose a name and unit size.
 */
package com.zenrovel.adcash.platform.provider.mezzo.bannerad.loader

import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

internal abstract class MsspBannerLoaderBase {

    abstract fun requestLoad()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()

    abstract val loaderName: String
    abstract val bannerUnitSize: AdsviserBannerUnitSize
}
