/*
 * Contract for an interstitial waterfall: requestAD starts loading, and the lifecycle methods
 * mirror the host's.
 */
package com.zenrovel.adcash.platform.provider.basement.interstitialad

/**
 * An interstitial waterfall over propertySize placements.
 */
abstract class AdsviserInterstitial {
    abstract val propertySize: Int
    abstract fun requestAD()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()
}
