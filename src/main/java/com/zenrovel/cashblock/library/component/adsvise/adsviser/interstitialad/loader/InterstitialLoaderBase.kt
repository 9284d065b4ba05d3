/*
 * Sets the contract each interstitial loader keeps: a name, unit and network number; requestLoad
 * that answers through the loader's callback; show with an opened result; and lifecycle hooks.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit

abstract class InterstitialLoaderBase {
    abstract val loaderName: String
    abstract val interstitialUnit: InterstitialUnit
    abstract val networkUnitNum: Int

    abstract fun isLoaded(): Boolean
    abstract fun requestLoad()
    abstract fun onResume()
    abstract fun onPause()
    abstract fun onDestroy()

    /**
     * Shows the loaded ad; blockCallback tells whether it opened.
     */
    abstract fun show(blockCallback: (Boolean) -> Unit)

    /**
     * Resolved from networkUnitNum on every read rather than stored.
     */
    val networkUnit: AdsviserNetworkUnit
        get() = AdsviserNetworkUnit.fromValue(networkUnitNum)
}
