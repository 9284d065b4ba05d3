/*
 * Runs an ordered waterfall of interstitial ad loaders for one activity. The properties are queued
 * in list order; poll takes the next one, builds a loader for its unit type, starts it and arms a
 * timeout on a main-looper handler. Each loader reports back through the loader callback methods.
 * A load or an open stops the timeout and is passed to the outer callback, while a failure or a
 * timeout destroys the current loader and polls the next entry. A blocked error or an empty queue
 * ends the chain with a failure, and most entry points return silently once the held activity is
 * gone or no longer alive.
 */
package com.zenrovel.adcash.platform.provider.admixer.interstitialad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.adcash.platform.library.extension.isAlive
import com.zenrovel.adcash.platform.provider.admixer.AMsspErrorUnit
import com.zenrovel.adcash.platform.provider.admixer.Settings
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialBoxLoader
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialLoader
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialLoaderBase
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialLoaderCallback
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialNativeLoader
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialRewardVideoLoader
import com.zenrovel.adcash.platform.provider.admixer.interstitialad.loader.AMsspInterstitialVideoLoader
import com.zenrovel.adcash.platform.provider.basement.AdsviserAgeVerifier
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitial
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialCallback
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialLoaderBase
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialProperty
import com.zenrovel.adcash.platform.provider.basement.interstitialad.AdsviserInterstitialUnit
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

/**
 * placementTimeout is in milliseconds (default 30,000) and limits each single loader, not the
 * whole waterfall, because startTimeout re-arms it on every poll.
 */
internal class AMsspInterstitial(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val properties: List<AdsviserInterstitialProperty>,
    internal val placementTimeout: Long = 1000L * 30,
    private val ageVerifier: AdsviserAgeVerifier,
    private val mediationExtra: HashMap<String, Any>? = null,
    private val callback: AdsviserInterstitialCallback
) : AdsviserInterstitial(), AMsspInterstitialLoaderCallback {

    private val sourceName = AMsspInterstitial::class.java.simpleName
    /**
     * At most one loader is live at a time: each poll replaces it, and a failure, block or timeout
     * sets it to null after destroying it.
     */
    internal var currentLoader: AdsviserInterstitialLoaderBase? = null
    /**
     * Checked before most calls go out, so a cleared or finished activity makes a method return
     * quietly, while ownerActivity itself is what each loader receives.
     */
    private val weakActivity = WeakReference(ownerActivity)
    override val propertySize: Int = properties.size
    private val leakHandler = LeakHandler()

    /**
     * FIFO order follows the properties list. Entries are consumed and never re-added, so once
     * every property has been tried, a later requestAD reports NOT_EXISTS_QUEUE.
     */
    internal val loaderQueues: Queue<AdsviserInterstitialProperty> = LinkedList<AdsviserInterstitialProperty>()

    init {
        properties.forEach {
            this.loaderQueues.add(it)
        }
        Settings.printout.info(sourceName = sourceName, message = { "init:makeQueue { queueCount: ${this.loaderQueues.size}, queue: ${this.loaderQueues.toString()} }" })
    }

    private fun startTimeout() {
        // Any pending timeout is removed before a new one is posted, so only one is ever queued;
        // otherwise a stale timeout from the previous loader could fire while the next one is
        // loading.
        runCatching { this.leakHandler.removeCallbacks(this.timeoutRunnable) }.onFailure {
            Settings.printout.error(error = it, sourceName = this.sourceName, message = { "startTimeout 'LeakHandler remove failed'" })
        }
        Settings.printout.info(sourceName = this.sourceName, message = { "startTimeout 'LeakHandler started(${this.placementTimeout})'" })
        this.leakHandler.postDelayed(this.timeoutRunnable, this.placementTimeout)
    }

    private fun stopTimeout() {
        Settings.printout.info(sourceName = this.sourceName, message = { "stopTimeout 'LeakHandler stopped'" })
        runCatching { this.leakHandler.removeCallbacks(this.timeoutRunnable) }.onFailure {
            Settings.printout.error(error = it, sourceName = this.sourceName, message = { "stopTimeout 'LeakHandler remove failed'" })
        }
    }

    private fun poll() {
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            // check age verification
            if (this.ageVerifier.isVerified().not()) {
                callback.onNeedAgeVerification()
                return
            }
            // Queue.poll returns null on an empty queue instead of throwing, which selects the
            // exhausted branch below.
            val property = this.loaderQueues.poll()
            if (null != property) {
                Settings.printout.info(sourceName = this.sourceName, message = { "poll { property: $property, queueCount: ${this.loaderQueues.size} }" })
                // loaderFactory can return null for an unlisted unit type or a dead activity.
                // requestLoad is then skipped, but the timeout still starts, so with the default
                // value the runnable moves on to the next property after 30,000 ms.
                this.currentLoader = loaderFactory(property)
                this.currentLoader?.requestLoad()
                startTimeout()
            } else {
                Settings.printout.info(sourceName = this.sourceName, message = { "poll { queue is empty }" })
                // The queue is exhausted, so no loader is left to time out and the outer callback
                // gets the terminal failure.
                stopTimeout()
                callback.onFailed(error = AMsspErrorUnit.of(AMsspErrorUnit.NOT_EXISTS_QUEUE))
            }
        }
    }

    /********************************************************************************************
     * Interstitial(BASE) => Publics
     ********************************************************************************************/

    override fun requestAD() {
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            // Starts the waterfall from whatever remains in the queue; nothing here refills it.
            this.poll()
        }
    }

    override fun onResume() {
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            runCatching { this.currentLoader?.onResume() }.onFailure { error ->
                Settings.printout.error(sourceName = this.sourceName, message = { "onResume { error: ${error.message} }" })
            }
        }
    }

    override fun onPause() {
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            runCatching { this.currentLoader?.onPause() }.onFailure { error ->
                Settings.printout.error(sourceName = this.sourceName, message = { "onPause { error: ${error.message} }" })
            }
        }
    }

    /**
     * Unlike the other lifecycle methods, this does not check the activity, so teardown happens
     * even after it has finished. The timer is stopped first so the runnable cannot poll
     * afterwards. The queue is left as it is.
     */
    override fun onDestroy() {
        stopTimeout()
        runCatching { this.currentLoader?.onDestroy() }.onFailure { error ->
            Settings.printout.error(sourceName = this.sourceName, message = { "onDestroy { error: ${error.message} }" })
        }
    }

    /********************************************************************************************
     * Interstitial(BASE) => AMSSPInterstitialLoaderCallback
     ********************************************************************************************/

    override fun onLoaded(unitType: AdsviserInterstitialUnit, networkUnitName: String) {
        // Stopped before the activity check so that no pending timeout survives a dead activity.
        stopTimeout()
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            // With no current loader there is nothing to hand to the outer callback, so the load
            // is not forwarded and the next property is tried instead.
            this.currentLoader?.let {
                Settings.printout.info(sourceName = this.sourceName, message = { "onLoaded { loader: ${it.loaderName}, unitType: $unitType, networkUnitName: $networkUnitName }" })
                callback.onLoaded(it, unitType, networkUnitName)
            } ?: poll()
        }
    }

    override fun onFailed(error: AdsviserError) {
        Settings.printout.info(sourceName = this.sourceName, message = { "onFailed { loader: ${this.currentLoader?.loaderName}, error: $error }" })
        stopTimeout()
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            // A blocked error ends the whole waterfall: the queue is cleared, so for example two
            // untried properties are dropped, and a later requestAD reports NOT_EXISTS_QUEUE
            // rather than retrying.
            if (error.isBlocked) {
                this.currentLoader?.onDestroy()
                this.currentLoader = null
                this.loaderQueues.clear()
                callback.onFailed(AMsspErrorUnit.of(AMsspErrorUnit.BLOCKED))
                return
            }
            // An ordinary failure releases this loader and falls through to the next property.
            this.currentLoader?.onDestroy()
            this.currentLoader = null
            this.poll()
        }
    }

    override fun onOpened() {
        Settings.printout.info(sourceName = this.sourceName, message = { "onOpened { loader: ${this.currentLoader?.loaderName} }" })
        // The timer is stopped again here because the ad is now on screen and must not be torn
        // down by a pending timeout.
        stopTimeout()
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            callback.onOpened()
        }
    }

    override fun onClosed(isCompleted: Boolean) {
        // The loader is kept after closing; the flag is passed on unchanged as onComplete.
        Settings.printout.info(sourceName = this.sourceName, message = { "onClosed { loader: ${this.currentLoader?.loaderName}, isComplete: $isCompleted }" })
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            callback.onComplete(isCompleted)
        }
    }

    override fun onClicked() {
        Settings.printout.info(sourceName = this.sourceName, message = { "onClicked { loader: ${this.currentLoader?.loaderName} }" })
        this.weakActivity?.get()?.let { activity ->
            if (activity.isAlive.not()) return
            callback.onClicked()
        }
    }

    /********************************************************************************************
     * Interstitial(BASE) => etc
     ********************************************************************************************/

    private val timeoutRunnable = Runnable {
        // Runs on the main thread after placementTimeout ms without a stopTimeout call. The
        // stalled loader is destroyed before the activity check, so it is released even when the
        // activity is gone; only then does the waterfall advance.
        Settings.printout.info(sourceName = this.sourceName, message = { "timeoutRunnable { loader: ${this.currentLoader?.loaderName} }" })
        this.currentLoader?.onDestroy()
        this.currentLoader = null
        this.weakActivity?.get()?.let {
            if (it.isAlive.not()) return@Runnable
            poll()
        }
    }

    private fun loaderFactory(property: AdsviserInterstitialProperty): AMsspInterstitialLoaderBase? {
        // Returns no loader once the activity is gone or no longer alive, which poll's caller
        // treats like an unsupported unit type.
        if (null == this.weakActivity.get() || this.weakActivity.get()?.isAlive == false) return null
        return when (property.unitType) {
            AdsviserInterstitialUnit.INTERSTITIAL -> AMsspInterstitialLoader(
                ownerActivity = this.ownerActivity,
                placementAppKey = this.placementAppKey,
                placementID = property.placementID,
                callback = this
            )

            AdsviserInterstitialUnit.INTERSTITIAL_NATIVE -> AMsspInterstitialNativeLoader(
                ownerActivity = this.ownerActivity,
                placementAppKey = this.placementAppKey,
                placementID = property.placementID,
                callback = this
            )

            AdsviserInterstitialUnit.INTERSTITIAL_BOX -> AMsspInterstitialBoxLoader(
                ownerActivity = this.ownerActivity,
                placementAppKey = this.placementAppKey,
                placementID = property.placementID,
                callback = this
            )

            // Only the video loader receives property.videoInterval, and only the two video
            // loaders receive mediationExtra.
            AdsviserInterstitialUnit.INTERSTITIAL_VIDEO -> AMsspInterstitialVideoLoader(
                ownerActivity = this.ownerActivity,
                placementAppKey = this.placementAppKey,
                placementID = property.placementID,
                interval = property.videoInterval,
                mediationExtra = this.mediationExtra,
                callback = this
            )

            AdsviserInterstitialUnit.INTERSTITIAL_REWARD_VIDEO -> AMsspInterstitialRewardVideoLoader(
                ownerActivity = this.ownerActivity,
                placementAppKey = this.placementAppKey,
                placementID = property.placementID,
                mediationExtra = this.mediationExtra,
                callback = this
            )

            else -> null
        }
    }

    /**
     * A Kotlin nested class is not inner, so the handler holds no reference to this object. It is
     * bound to the main looper so that timeout runnables run on the UI thread, and it is used only
     * for posted runnables, which is why handleMessage does nothing.
     */
    private class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Do nothings
        }
    }
}
