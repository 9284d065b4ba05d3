/*
 * Runs a waterfall of interstitial ad loaders. The properties are queued in their given order.
 * Each poll takes the next property, builds the matching loader, asks it to load and starts a
 * main-thread timeout. Loader results come back through the callback overrides: a timeout or an
 * ordinary failure destroys the current loader and tries the next property, while a blocked error
 * empties the queue and reports failure. Loaded, opened, clicked and closed events go on to the
 * outer callback. Callers begin with requestAD and should pass on pause, resume and destroy.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AgeVerifier
import com.zenrovel.cashblock.library.component.adsvise.adsviser.adsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialBoxLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialHouseLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialLoaderBase
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialLoaderCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialNativeLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialRewardVideoLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader.InterstitialVideoLoader
import java.util.LinkedList
import java.util.Queue

internal class InterstitialAdsviser(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val properties: List<InterstitialProperty>,
    private val placementTimeout: Long = 15 * 1000L,
    private val ageVerifier: AgeVerifier,
    private val option: InterstitialOption? = null,
    private val callback: InterstitialCallback
) : InterstitialLoaderCallback {

    private val sourceName = "InterstitialAdsviser"

    /**
     * Consumed from the front by poll and never refilled, so each property is tried at most once
     * per instance; a blocked error clears it early.
     */
    internal val loaderQueues: Queue<InterstitialProperty> = LinkedList<InterstitialProperty>()
    /**
     * Keeps the original property count, fixed even as the queue shrinks.
     */
    val propertySize: Int

    /**
     * The loader now loading or showing; null before the first poll and after a timeout or failure
     * has destroyed it.
     */
    private var currentLoader: InterstitialLoaderBase? = null

    init {
        propertySize = properties.size
        properties.forEach { loaderQueues.add(it) }
        AdsviseSettings.pixel.info(sourceName = sourceName) { "init:makeQueue { queueCount: ${loaderQueues.size}, queue: $loaderQueues }" }
    }

    // 메인 루퍼에서 타임아웃 Runnable을 실행
    private val leakHandler = LeakHandler()
    /**
     * On expiry the stalled loader is treated like an ordinary failure: destroyed, dropped and
     * replaced by the next property. With the default 15 * 1000 ms, a loader silent for 15 s is
     * abandoned.
     */
    private val timeoutRunnable = Runnable {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "onTimeout { loader: ${currentLoader?.loaderName}, timeout: $placementTimeout }" }
        currentLoader?.onDestroy()
        currentLoader = null
        poll()
    }

    // region [loaderFactory]
    private fun loaderFactory(property: InterstitialProperty): InterstitialLoaderBase {
        // Every loader gets this class as its callback, so its results reach the overrides below.
        // Only the VIDEO unit receives videoInterval, and HOUSE uses the image and landing URLs
        // instead of a placement ID.
        return when (property.unitType) {
            InterstitialUnit.INTERSTITIAL -> {
                InterstitialLoader(
                    ownerActivity = ownerActivity,
                    placementAppKey = placementAppKey,
                    placementID = property.placementID,
                    loaderCallback = this
                )
            }

            InterstitialUnit.INTERSTITIAL_NATIVE -> {
                InterstitialNativeLoader(
                    ownerActivity = ownerActivity,
                    placementAppKey = placementAppKey,
                    placementID = property.placementID,
                    loaderCallback = this
                )
            }

            InterstitialUnit.INTERSTITIAL_BOX -> {
                InterstitialBoxLoader(
                    ownerActivity = ownerActivity,
                    placementAppKey = placementAppKey,
                    placementID = property.placementID,
                    loaderCallback = this
                )
            }

            InterstitialUnit.INTERSTITIAL_VIDEO -> {
                InterstitialVideoLoader(
                    ownerActivity = ownerActivity,
                    placementAppKey = placementAppKey,
                    placementID = property.placementID,
                    videoInterval = property.videoInterval,
                    loaderCallback = this
                )
            }

            InterstitialUnit.INTERSTITIAL_REWARD_VIDEO -> {
                InterstitialRewardVideoLoader(
                    ownerActivity = ownerActivity,
                    placementAppKey = placementAppKey,
                    placementID = property.placementID,
                    loaderCallback = this
                )
            }

            InterstitialUnit.INTERSTITIAL_HOUSE -> {
                InterstitialHouseLoader(
                    activity = ownerActivity,
                    imageUrl = property.houseImageUrl,
                    landingUrl = property.houseLandingUrl,
                    callback = this
                )
            }
        }
    }
    // endregion [loaderFactory]

    // region [poll]
    private fun poll() {
        // The age check runs before every attempt, including retries after a timeout or failure;
        // when unverified, nothing is dequeued and no timer is started.
        if (!ageVerifier.isVerified()) {
            callback.onNeedAgeVerification()
            return
        }

        // Queue.poll returns null instead of throwing when empty, which marks the end of the
        // waterfall.
        val property = loaderQueues.poll()
        if (property != null) {
            AdsviseSettings.pixel.info(sourceName = sourceName) { "poll { type: ${property.unitType.name}, q-count: ${loaderQueues.size}, pid: ${property.placementID}, v-interval: ${property.videoInterval} }" }
            this.currentLoader = loaderFactory(property = property)
            currentLoader?.requestLoad()
            // Armed per request, so each loader gets its own full placementTimeout window.
            startTimeout()
        } else {
            AdsviseSettings.pixel.info(sourceName = sourceName) { "poll { queue: empty }" }
            // Example: with two properties that both fail, the third poll lands here and reports
            // NOT_EXISTS_QUEUE with an UNKNOWN network.
            stopTimeout()
            callback.onFailed(
                AdsviserErrorUnit.of(
                    errorType = AdsviserErrorUnit.NOT_EXISTS_QUEUE,
                    networkUnit = AdsviserNetworkUnit.UNKNOWN
                )
            )
        }
    }
    // endregion [poll]

    // region [startTimeout] / [stopTimeout]
    private fun startTimeout() {
        // 기존 진행중인 것에 대해 삭제
        try {
            // Clearing first keeps at most one timeout pending, so a timer left from the previous
            // loader cannot fire against the new one.
            leakHandler.removeCallbacks(timeoutRunnable)
        } catch (e: Throwable) {
            AdsviseSettings.pixel.error(t = e, sourceName = sourceName) { "startTimeout::leakHandler.removeCallbacks::exception" }
        }

        AdsviseSettings.pixel.info(sourceName = sourceName) { "startTimeout 'LeakHandler started($placementTimeout)'" }
        // 타이머 구동시킴
        leakHandler.postDelayed(timeoutRunnable, placementTimeout)
    }

    /**
     * Called on load, open, failure, an empty queue and destroy; removing a Runnable that is not
     * pending does nothing.
     */
    private fun stopTimeout() {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "stopTimeout 'LeakHandler removed'" }
        try {
            leakHandler.removeCallbacks(timeoutRunnable)
        } catch (e: Throwable) {
            AdsviseSettings.pixel.error(t = e, sourceName = sourceName) { "stopTimeout::leakHandler.removeCallbacks::exception" }
        }
    }
    // endregion [startTimeout] / [stopTimeout]

    // region [Callbacks]
    override fun onClicked() {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "onClicked { loader: ${currentLoader?.loaderName} }" }
        callback.onClicked()
    }

    /**
     * A close is reported as onComplete, and isComplete is passed through unchanged.
     */
    override fun onClosed(isComplete: Boolean) {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "onClosed { loader: ${currentLoader?.loaderName}, isComplete: $isComplete }" }
        callback.onComplete(isComplete = isComplete)
    }

    override fun onFailed(error: AdsviserError) {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "onFailed { loader: ${currentLoader?.loaderName}, error: $error }" }
        stopTimeout()
        // Blocked errors end the waterfall. Remaining properties are discarded, so a later
        // requestAD reports an empty queue. The reported BLOCKED error keeps the network unit of
        // the original error.
        if (error.isBlocked) {
            currentLoader?.onDestroy()
            currentLoader = null
            loaderQueues.clear()

            callback.onFailed(
                error = AdsviserErrorUnit.of(
                    errorType = AdsviserErrorUnit.BLOCKED,
                    networkUnit = error.adsviserNetworkUnit
                )
            )
        } else {
            // An ordinary failure moves on to the next property; repeated failures chain until the
            // queue is empty.
            currentLoader?.onDestroy()
            currentLoader = null
            poll()
        }
    }

    override fun onLoaded(unitType: InterstitialUnit, networkUnit: AdsviserNetworkUnit) {
        stopTimeout()
        // The loader itself is handed to the outer callback, which takes charge of showing it. If
        // no loader is current, the result is ignored and the next property is polled.
        currentLoader?.let {
            AdsviseSettings.pixel.info(sourceName = sourceName) { "onLoaded { loader: ${it.loaderName}, unitType: ${unitType.name}, network: ${networkUnit.name} }" }
            callback.onLoaded(
                loader = it,
                unitType = unitType,
                networkUnit = networkUnit
            )
        } ?: run {
            poll()
        }
    }

    override fun onOpened() {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "onOpened { loader: ${currentLoader?.loaderName} }" }
        // Stopping the timer on open keeps it from destroying an ad already on screen.
        stopTimeout()
        callback.onOpened()
    }
    // endregion [Callbacks]

    // region [onXXX]
    fun onPause() = currentLoader?.onPause()

    fun onResume() = currentLoader?.onResume()

    /**
     * The timer is stopped first so timeoutRunnable cannot poll again after destruction; the
     * currentLoader reference is not cleared.
     */
    fun onDestroy() = run { stopTimeout(); currentLoader?.onDestroy() }
    // endregion [onXXX]

    fun requestAD() {
        // Each call takes the next queued property, so calling again after a load moves further
        // down the list instead of starting over.
        poll()
    }

    /**
     * Bound to the main looper, so timeoutRunnable runs on the main thread; handleMessage is empty
     * because only posted Runnables are used.
     */
    private class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }
}
