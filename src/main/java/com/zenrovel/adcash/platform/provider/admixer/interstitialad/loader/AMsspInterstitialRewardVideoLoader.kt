/*
 * Starts an AdMixer reward video once per requestLoad, sending the mediation extras as string
 * custom parameters. Because its unit is INTERSTITIAL_REWARD_VIDEO, the base reports a close as
 * completed only after COMPLETION has arrived.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import android.app.Activity
import com.mitetix.admixer.ads.AdInfo
import com.mitetix.admixer.ads.RewardInterstitialVideoAd
import com.zenrovel.adcash.platform.provider.admixer.Settings
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

/**
 * AdMixer SSP reward video for one placement. The mediation extras go with the request as custom
 * parameters.
 */
internal class AMsspInterstitialRewardVideoLoader(
    ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    private val mediationExtra: HashMap<String, Any>?,
    override val callback: AMsspInterstitialLoaderCallback,
) : AMsspInterstitialLoaderBase() {

    override val loaderName: String = "AMsspInterstitialRewardVideoLoader"
    override val unitType: AdsviserInterstitialUnit = AdsviserInterstitialUnit.INTERSTITIAL_REWARD_VIDEO
    private var video: RewardInterstitialVideoAd? = RewardInterstitialVideoAd(ownerActivity)

    override fun requestLoad() {
        Settings.printout.info(source = loaderName) { "requestLoad { placementAppKey: $placementAppKey, placementID: $placementID }" }
        video?.apply {
            // Each extra value is sent as its toString, so an entry count to 3 goes out as "3".
            // With no extras, null is passed on.
            setAdInfo(AdInfo.Builder(placementID).isRetry(false).setCustomParams(mediationExtra?.mapValues { it.value.toString() }).build())
            setListener(this@AMsspInterstitialRewardVideoLoader)
            startRewardVideoAd()
        }
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        // Detaches this loader before destroying the ad. Afterwards the null video makes
        // requestLoad a no-op.
        video?.setListener(null)
        video?.onDestroy()
        video = null
    }
}
