/*
 * Interstitial outcomes for the host; onLoaded hands over the loader that filled, its unit type
 * and the filling network's name.
 */
package com.zenrovel.adcash.platform.provider.basement.interstitialad

import com.zenrovel.adcash.platform.provider.basement.AdsviserError

interface AdsviserInterstitialCallback {
    fun onNeedAgeVerification()
    fun onFailed(error: AdsviserError)
    fun onLoaded(loader: AdsviserInterstitialLoaderBase, unitType: AdsviserInterstitialUnit, networkUnitName: String)
    fun onOpened()
    fun onComplete(isComplete: Boolean)
    fun onClicked()
}
