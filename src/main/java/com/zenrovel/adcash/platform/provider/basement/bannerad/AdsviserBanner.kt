/*
 * Contract for a banner waterfall: requestAD starts loading, and the lifecycle methods mirror the
 * host's.
 */
package com.zenrovel.adcash.platform.provider.basement.bannerad

/**
 * A banner waterfall over propertySize placements.
 */
abstract class AdsviserBanner {
    abstract val propertySize: Int
    abstract fun requestAD()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()
}
