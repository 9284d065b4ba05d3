/*
 * Declares the events a loader reports to its owner: a load with its unit and network, a failure
 * as an AdsviserError, open, click, and close with whether it completed.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit

interface InterstitialLoaderCallback {
    fun onClicked()
    fun onClosed(isComplete: Boolean)
    fun onFailed(error: AdsviserError)
    fun onLoaded(unitType: InterstitialUnit, networkUnit: AdsviserNetworkUnit)
    fun onOpened()
}
