/*
 * Loads an SSP video ad and plays it full screen. New loads are refused while too little time has
 * passed since any video from this class was last opened. The last-open time lives in the
 * companion, so all instances, the rewarded subclass included, share one clock. show holds the
 * caller's callback until the SDK reports open or open failure. The close event carries whether
 * the video was completed.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import android.app.Activity
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPVideoAd
import com.igaworks.ssp.part.video.listener.IVideoAdEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit

/**
 * AdPopcorn SSP interstitial video; shown again only after videoInterval milliseconds.
 */
internal open class InterstitialVideoLoader(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementID: String,
    private val videoInterval: Long = 0L,
    private val loaderCallback: InterstitialLoaderCallback,
) : InterstitialLoaderBase(), IVideoAdEventCallbackListener {

    override val loaderName: String = "InterstitialVideoLoader"
    override val interstitialUnit: InterstitialUnit = InterstitialUnit.INTERSTITIAL_VIDEO
    override val networkUnitNum: Int = AdsviserNetworkUnit.ADPOPCORN.value
    /**
     * Read only in requestLoad, after construction, so a subclass's overriding value is already
     * set when the video is created.
     */
    protected open val rewarded: Boolean = false
    private var video: AdPopcornSSPVideoAd? = null
    private var showCallback: ((Boolean) -> Unit)? = null

    override fun isLoaded(): Boolean = video?.isReady == true

    override fun requestLoad() {
        // With videoInterval 60000 and a video opened at 1,000,000 ms, a request at 1,030,000 sees
        // a gap of 30000 and fails as NOT_EXISTS_AD without touching the SDK; at 1,060,000 it
        // loads. Since the stamp starts at 0, the first request passes.
        if (System.currentTimeMillis() - lastShownMillis < videoInterval) {
            loaderCallback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.NOT_EXISTS_AD, networkUnit))
            return
        }
        AdsviseSettings.initSSP(ownerActivity, placementAppKey) {
            video = AdPopcornSSPVideoAd(ownerActivity, rewarded).apply {
                setPlacementAppKey(placementAppKey)
                setPlacementId(placementID)
                setEventCallbackListener(this@InterstitialVideoLoader)
                loadAd()
            }
        }
    }

    override fun show(blockCallback: (Boolean) -> Unit) {
        video?.takeIf { it.isReady }?.let {
            showCallback = blockCallback
            it.showAd()
        } ?: blockCallback(false)
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onDestroy() {
        video?.setEventCallbackListener(null)
        video?.destroy()
        video = null
    }

    override fun onVideoAdLoaded() = loaderCallback.onLoaded(interstitialUnit, networkUnit)

    override fun onVideoAdLoadFailed(errorCode: SSPErrorCode) {
        loaderCallback.onFailed(
            if (AdsviseSettings.verifyBlocked(errorCode)) AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, networkUnit)
            else AdsviserErrorUnit.of(errorCode, networkUnit)
        )
    }

    override fun onVideoAdOpened() {
        // Stamped on open, not on close, so the interval counts from the moment the video opened.
        lastShownMillis = System.currentTimeMillis()
        showCallback?.invoke(true)
        loaderCallback.onOpened()
    }

    override fun onVideoAdOpenFailed() {
        showCallback?.invoke(false)
    }

    /**
     * Unlike the other loaders, completion is passed through as the SDK gives it.
     */
    override fun onVideoAdClosed(completed: Boolean) = loaderCallback.onClosed(completed)

    private companion object {
        var lastShownMillis = 0L
    }
}
