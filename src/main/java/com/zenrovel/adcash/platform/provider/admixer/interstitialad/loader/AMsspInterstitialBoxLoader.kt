/*
 * Changes only three values of AMsspInterstitialLoader: its log name, the INTERSTITIAL_BOX unit
 * (which the base reports as completed on every close), and the Popup type that requestLoad puts
 * into AdInfo.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import android.app.Activity
import com.mitetix.admixer.ads.AdInfo
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

/**
 * AdMixer SSP interstitial for one placement, in its popup (box) form.
 */
internal class AMsspInterstitialBoxLoader(
    ownerActivity: Activity,
    placementAppKey: String,
    placementID: String,
    callback: AMsspInterstitialLoaderCallback,
) : AMsspInterstitialLoader(ownerActivity, placementAppKey, placementID, callback) {

    override val loaderName: String = "AMsspInterstitialBoxLoader"
    override val unitType: AdsviserInterstitialUnit = AdsviserInterstitialUnit.INTERSTITIAL_BOX
    override val interstitialAdType: AdInfo.InterstitialAdType = AdInfo.InterstitialAdType.Popup
}
