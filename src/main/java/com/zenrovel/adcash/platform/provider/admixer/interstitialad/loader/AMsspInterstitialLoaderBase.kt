/*
 * Bridges AdMixer's AdListener to AMsspInterstitialLoaderCallback for every AdMixer interstitial
 * loader. Each subclass supplies the unit type and callback, and registers itself as the SDK
 * listener in its own requestLoad.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import com.mitetix.admixer.ads.AdEvent
import com.mitetix.admixer.ads.AdListener
import com.zenrovel.adcash.platform.provider.admixer.AMsspErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserProviderUnit
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialLoaderBase
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

/**
 * An AdMixer SSP interstitial loader. It asks once, without AdMixer's own retries (the waterfall
 * moves on to its next property), and the ad is shown as soon as it is received; the AdMixer
 * events reach the callback here. A video is completed once it played to its end, any other unit
 * once it is closed.
 */
internal abstract class AMsspInterstitialLoaderBase : AdsviserInterstitialLoaderBase(), AdListener {
    protected abstract val unitType: AdsviserInterstitialUnit
    protected abstract val callback: AMsspInterstitialLoaderCallback
    /**
     * Set by a COMPLETION event and read when CLOSE arrives.
     */
    private var completed = false

    /**
     * The provider name is always AdMixer's, whichever subclass received the ad.
     */
    override fun onReceivedAd(adObject: Any?) = callback.onLoaded(unitType, AdsviserProviderUnit.ADMIXER.providerName)

    override fun onFailedToReceiveAd(adObject: Any?, errorCode: Int, errorMsg: String?) =
        callback.onFailed(AMsspErrorUnit.of(errorCode, errorMsg))

    override fun onEventAd(adObject: Any?, event: AdEvent?) {
        when (event) {
            // Events other than these four, and a null event, are ignored.
            AdEvent.DISPLAYED -> callback.onOpened()
            AdEvent.COMPLETION -> completed = true
            AdEvent.CLICK -> callback.onClicked()
            // Kotlin's && binds tighter than ||, so this reads as completed || (not video and not
            // reward video). A video closed before COMPLETION therefore gives false.
            AdEvent.CLOSE -> callback.onClosed(completed || unitType != AdsviserInterstitialUnit.INTERSTITIAL_VIDEO && unitType != AdsviserInterstitialUnit.INTERSTITIAL_REWARD_VIDEO)
            else -> Unit
        }
    }
}
