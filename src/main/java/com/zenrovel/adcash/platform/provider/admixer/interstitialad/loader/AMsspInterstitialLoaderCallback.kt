/*
 * Receives an AdMixer interstitial's load result and later events from
 * AMsspInterstitialLoaderBase, expressed in provider-neutral types.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

internal interface AMsspInterstitialLoaderCallback {
    fun onLoaded(unitType: AdsviserInterstitialUnit, networkUnitName: String)
    fun onFailed(error: AdsviserError)
    fun onOpened()
    fun onClosed(isCompleted: Boolean)
    fun onClicked()
}
