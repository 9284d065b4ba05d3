/*
 * Starts an AdMixer interstitial video, but refuses with NOT_EXISTS_AD while the last display by
 * any instance in the process is under interval milliseconds ago. Displays are timed by catching
 * DISPLAYED before the base forwards it as onOpened. Closing before COMPLETION reports not
 * completed.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader

import android.app.Activity
import com.mitetix.admixer.ads.AdEvent
import com.mitetix.admixer.ads.AdInfo
import com.mitetix.admixer.ads.InterstitialVideoAd
import com.zenrovel.adcash.platform.provider.admixer.AMsspErrorUnit
import com.zenrovel.adcash.platform.provider.admixer.Settings
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit

/**
 * AdMixer SSP interstitial video for one placement; shown again only after interval milliseconds.
 * The mediation extras go with the request as custom parameters.
 */
internal class AMsspInterstitialVideoLoader(
    ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    private val interval: Long,
    private val mediationExtra: HashMap<String, Any>?,
    override val callback: AMsspInterstitialLoaderCallback,
) : AMsspInterstitialLoaderBase() {

    override val loaderName: String = "AMsspInterstitialVideoLoader"
    override val unitType: AdsviserInterstitialUnit = AdsviserInterstitialUnit.INTERSTITIAL_VIDEO
    private var video: InterstitialVideoAd? = InterstitialVideoAd(ownerActivity)

    override fun requestLoad() {
        Settings.printout.info(source = loaderName) { "requestLoad { placementAppKey: $placementAppKey, placementID: $placementID, interval: $interval }" }
        // With an interval of 60000 and the last display at 100000 ms, a request at 130000 fails,
        // since 30000 < 60000. The refusal comes back through callback.onFailed without any
        // request being sent.
        if (System.currentTimeMillis() - lastShownMillis < interval) {
            callback.onFailed(AMsspErrorUnit.of(AMsspErrorUnit.NOT_EXISTS_AD))
            return
        }
        video?.apply {
            setAdInfo(AdInfo.Builder(placementID).isRetry(false).setCustomParams(mediationExtra?.mapValues { it.value.toString() }).build())
            setListener(this@AMsspInterstitialVideoLoader)
            startInterstitialVideoAd()
        }
    }

    override fun onEventAd(adObject: Any?, event: AdEvent?) {
        // Every DISPLAYED event restarts the interval window for all instances.
        if (event == AdEvent.DISPLAYED) lastShownMillis = System.currentTimeMillis()
        super.onEventAd(adObject, event)
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        video?.setListener(null)
        video?.onDestroy()
        video = null
    }

    private companion object {
        /**
         * Lives in the companion, so one timestamp is shared by every instance. Its starting value
         * of 0 puts the first display far in the past.
         */
        var lastShownMillis = 0L
    }
}
