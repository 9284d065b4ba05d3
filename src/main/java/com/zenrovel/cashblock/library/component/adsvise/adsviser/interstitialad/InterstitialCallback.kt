/*
 * Events an interstitial loader reports to its owner: loaded, with the loader passed back so it
 * can be shown later; opened, clicked and completion with a flag; failure; and a request for age
 * verification.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialLoaderBase

interface InterstitialCallback {
    fun onNeedAgeVerification()
    fun onFailed(error: AdsviserError)
    fun onClicked()
    fun onComplete(isComplete: Boolean)
    fun onLoaded(loader: InterstitialLoaderBase, unitType: InterstitialUnit, networkUnit: AdsviserNetworkUnit)
    fun onOpened()
}
