/*
 * Shared by interstitial loaders: requestLoad starts one placement's load, and loaderName
 * identifies the loader.
 */
package com.zenrovel.adcash.platform.provider.basement.interstitialad

/**
 * One placement's interstitial load; the waterfall forwards its lifecycle calls.
 */
abstract class AdsviserInterstitialLoaderBase {
    abstract val loaderName: String
    abstract fun requestLoad()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()
}
