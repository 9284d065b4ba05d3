/*
 * Creates the AdMixer InterstitialAd with the owner activity at construction. requestLoad
 * configures it, registers this loader as its listener and starts it. The ad's events then pass
 * through AMsspInterstitialLoaderBase to the callback.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import android.app.Activity
import com.mitetix.admixer.ads.AdInfo
import com.mitetix.admixer.ads.InterstitialAd
import com.zenrovel.adcash.platform.provider.admixer.Settings
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

/**
 * AdMixer SSP interstitial for one placement.
 */
internal open class AMsspInterstitialLoader(
    ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    override val callback: AMsspInterstitialLoaderCallback,
) : AMsspInterstitialLoaderBase() {

    override val loaderName: String = "AMsspInterstitialLoader"
    override val unitType: AdsviserInterstitialUnit = AdsviserInterstitialUnit.INTERSTITIAL
    /**
     * Read only in requestLoad, after construction, so a subclass override such as the Box
     * loader's Popup is already in place.
     */
    protected open val interstitialAdType: AdInfo.InterstitialAdType = AdInfo.InterstitialAdType.Basic
    private var interstitial: InterstitialAd? = InterstitialAd(ownerActivity)

    override fun requestLoad() {
        Settings.printout.info(source = loaderName) { "requestLoad { placementAppKey: $placementAppKey, placementID: $placementID }" }
        // After onDestroy the ad is null, so a later requestLoad does nothing and no callback
        // fires.
        interstitial?.apply {
            setAdInfo(AdInfo.Builder(placementID).isRetry(false).interstitialAdType(interstitialAdType).build())
            setAdListener(this@AMsspInterstitialLoader)
            startInterstitial()
        }
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        interstitial?.setAdListener(null)
        interstitial?.onDestroy()
        interstitial = null
    }
}
