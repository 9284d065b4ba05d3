/*
 * The contract every banner loader implements: its name, size, network number, lifecycle hooks and
 * requestLoad. networkUnit is computed from getNetworkUnitNum on every read, so a number with no
 * matching entry yields UNKNOWN.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

abstract class BannerLoaderBase {
    abstract fun getLoaderName(): String
    abstract fun getBannerUnitSize(): BannerUnitSize
    abstract fun getNetworkUnitNum(): Int
    abstract fun onClicked()
    abstract fun onDestroy()
    abstract fun onPause()
    abstract fun onResume()
    abstract fun requestLoad()

    val networkUnit: AdsviserNetworkUnit
        get() = AdsviserNetworkUnit.fromValue(getNetworkUnitNum())
}
