/*
 * Runs a waterfall of banner ad placements. Every property is queued at construction, and
 * requestAD starts taking them one at a time: each attempt builds a loader by unit type and arms a
 * main-thread timeout. Loaders report back through onLoaded, onFailed and onClicked. A load hands
 * the view upward. An ordinary failure or a timeout destroys the loader and tries the next
 * property, while a blocked error clears the queue and fails at once. When the queue runs dry, the
 * error carried by the last poll goes to the callback, and age verification is checked before
 * every attempt.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup

import com.zenrovel.adcash.platform.provider.adpopcorn.APsspErrorUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.APsspNetworkUnit
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeConfig
import com.zenrovel.adcash.platform.provider.adpopcorn.NativeNetworkType
import com.zenrovel.adcash.platform.provider.adpopcorn.Settings
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader.APsspBannerHostNativeLoader
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader.APsspBannerLoader
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader.APsspBannerLoaderBase
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader.APsspBannerLoaderCallback
import com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader.APsspBannerNativeLoader
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserAgeVerifier
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBanner
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerCallback
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerProperty
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnit
import com.zenrovel.adcash.platform.provider.basement.bannerad.AdsviserBannerUnitSize

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

/**
 * hostNativeView and nativeConfig default to null, and a NATIVE_HOST property gets a loader only
 * when both are supplied.
 */
class APsspBanner(
    private val context: Context,
    private val placementAppKey: String,
    private val properties: List<AdsviserBannerProperty>,
    private val placementTimeout: Long,
    private val ageVerifier: AdsviserAgeVerifier,
    private val storeUrls: String,
    private val hostNativeView: ViewGroup? = null,
    private val nativeConfig: Map<NativeNetworkType, NativeConfig>? = null,
    private val callback: AdsviserBannerCallback,
) : AdsviserBanner(), APsspBannerLoaderCallback {

    private val sourceName = "APsspBanner"

    /**
     * The loader whose result is awaited, or null between attempts and after a timeout or failure.
     */
    private var currentLoader: APsspBannerLoaderBase? = null
    /**
     * FIFO of properties not yet tried, in the order of the properties list. Entries are added
     * only during init and removed by poll, so each property gets at most one attempt per
     * instance, and a later requestAD continues with whatever remains.
     */
    private val loaderQueues: Queue<AdsviserBannerProperty> = LinkedList<AdsviserBannerProperty>()
    private val weakContext: WeakReference<Context> = WeakReference<Context>(context)
    /**
     * Counts every property given at construction, not how many are still queued.
     */
    override val propertySize: Int = properties.size

    /**
     * Bound to the main looper, so timeoutRunnable always runs on the main thread.
     */
    private class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // only used for delayed runnables; messages are ignored
        }
    }

    private val leakHandler = LeakHandler()

    // drops the stalled loader and moves on to the next queued property
    private val timeoutRunnable = Runnable {
        Settings.printout.info(source = sourceName) {
            "onTimeout { loader: ${currentLoader?.loaderName}, timeout: $placementTimeout }"
        }
        // The loader is cleared before polling, so if the queue is empty currentLoader stays null
        // rather than pointing at a destroyed loader.
        currentLoader?.onDestroy()
        currentLoader = null
        weakContext.ifLive {
            // LOAD_TIMEOUT reaches the callback only when no property is left; otherwise the next
            // property is tried with a fresh timeout.
            poll(errorReason = APsspErrorUnit.of(AdErrorUnit.LOAD_TIMEOUT, APsspNetworkUnit.UNKNOWN))
        }
    }

    init {
        properties.forEach { property ->
            fillLoaderQueue(bannerProperty = property)
        }
        Settings.printout.info(source = sourceName) {
            "init::makeQueue { queueCount: ${loaderQueues.size}, queue: $loaderQueues }"
        }
    }

    /**
     * SSP_NO_AD is only the error reported if the queue is already empty, for example when
     * properties was empty; otherwise the first queued property is loaded.
     */
    override fun requestAD() {
        weakContext.ifLive {
            poll(errorReason = APsspErrorUnit.of(AdErrorUnit.SSP_NO_AD, APsspNetworkUnit.UNKNOWN))
        }
    }

    override fun onResume() {
        weakContext.ifLive {
            // Exceptions thrown by the loader are logged and swallowed rather than passed to the
            // caller.
            runCatching {
                currentLoader?.onResume()
            }.onFailure {
                Settings.printout.error(source = sourceName) {
                    "onResume::exception '$it'"
                }
            }
        }
    }

    override fun onPause() {
        weakContext.ifLive {
            runCatching {
                currentLoader?.onPause()
            }.onFailure {
                Settings.printout.error(source = sourceName) {
                    "onPause::exception '$it'"
                }
            }
        }
    }

    /**
     * The current loader is destroyed and any pending timeout is removed; the queue keeps its
     * entries.
     */
    override fun onDestroy() {
        // The timeout is removed first so it cannot fire after destruction and start another
        // loader.
        stopTimeout()
        runCatching {
            currentLoader?.onDestroy()
        }.onFailure {
            Settings.printout.error(source = sourceName) {
                "onDestroy::exception '$it'"
            }
        }
    }

    private fun startTimeout() {
        runCatching {
            // Clearing any pending run keeps at most one timeout queued, so each attempt gets the
            // full window; with placementTimeout 3000, every poll restarts a 3000 ms countdown.
            leakHandler.removeCallbacks(timeoutRunnable)
        }.onFailure {
            Settings.printout.error(it, sourceName) {
                "startTimeout::leakHandler.removeCallbacks::exception"
            }
        }
        Settings.printout.info(source = sourceName) {
            "startTimeout 'LeakHandler started($placementTimeout)'"
        }
        // Handler.postDelayed takes milliseconds, so placementTimeout is read as milliseconds.
        leakHandler.postDelayed(timeoutRunnable, placementTimeout)
    }

    private fun stopTimeout() {
        Settings.printout.info(source = sourceName) {
            "stopTimeout 'LeakHandler removed'"
        }
        runCatching {
            leakHandler.removeCallbacks(timeoutRunnable)
        }.onFailure {
            Settings.printout.error(it, sourceName) {
                "stopTimeout::leakHandler.removeCallbacks::exception"
            }
        }
    }

    override fun onLoaded(view: View, networkUnitName: String) {
        // The timeout is cancelled first so a late timer cannot destroy the loader that just
        // succeeded.
        stopTimeout()
        weakContext.ifLive {
            currentLoader?.let {
                Settings.printout.info(source = sourceName) {
                    "onLoaded { loader: ${it.loaderName}, network: $networkUnitName }"
                }
                // The reported size comes from the loader's bannerUnitSize, which is the unitSize
                // of the property it was built from.
                callback.onLoaded(
                    view = view,
                    size = it.bannerUnitSize,
                    networkName = networkUnitName,
                )
                // This return leaves onLoaded itself, which compiles only because ifLive is
                // inline, so the fallback poll below is skipped.
                return
            }
            // Reached only when no loader is current; the next property is tried, and
            // SSP_EXCEPTION is reported if none is left.
            poll(errorReason = APsspErrorUnit.of(AdErrorUnit.SSP_EXCEPTION, APsspNetworkUnit.UNKNOWN))
        }
    }

    override fun onFailed(error: AdsviserError) {
        Settings.printout.info(source = sourceName) {
            "onFailed { loader: ${currentLoader?.loaderName}, error: $error }"
        }
        stopTimeout()
        weakContext.ifLive {
            when {
                // A blocked error ends the whole waterfall. The queue is emptied and a fresh
                // BLOCKED error is sent, so the error from the loader is not passed on.
                error.isBlocked -> {
                    currentLoader?.onDestroy()
                    currentLoader = null
                    loaderQueues.clear()
                    callback.onFailed(error = APsspErrorUnit.of(AdErrorUnit.BLOCKED, APsspNetworkUnit.UNKNOWN))
                }
                else -> {
                    currentLoader?.onDestroy()
                    currentLoader = null
                    // The loader's own error becomes the reason reported if this was the last
                    // queued property.
                    poll(errorReason = error)
                }
            }
        }
    }

    override fun onClicked() {
        Settings.printout.info(source = sourceName) { "onClicked" }
        weakContext.ifLive {
            callback.onClicked()
        }
    }

    private fun fillLoaderQueue(bannerProperty: AdsviserBannerProperty) {
        weakContext.ifLive {
            when {
                // Both branches append at the tail, so queue order follows the properties list
                // whatever the unitSize.
                bannerProperty.unitSize == AdsviserBannerUnitSize.DYNAMIC -> {
                    loaderQueues.add(bannerProperty)
                }
                else -> {
                    loaderQueues.add(bannerProperty)
                }
            }
        }
    }

    private fun poll(errorReason: AdsviserError) {
        weakContext.ifLive {
            // Without age verification no loader is built and the queue is left untouched, so a
            // later call can resume from the same property.
            if (ageVerifier.isVerified().not()) {
                callback.onNeedAgeVerification()
                return@ifLive
            }
            // Queue.poll removes the head and returns null when the queue is empty.
            val loaderProperty = loaderQueues.poll()
            if (loaderProperty != null) {
                Settings.printout.info(source = sourceName) {
                    "poll { queueCount: ${loaderQueues.size}, bannerSize: ${loaderProperty.unitSize.name}, placementID: ${loaderProperty.placementId} }"
                }
                // The timer is armed before the loader is built. If loaderFactory returns null,
                // requestLoad is skipped and only this timeout moves on to the next property.
                startTimeout()
                currentLoader = loaderFactory(loaderProperty)
                currentLoader?.requestLoad()
                return@ifLive
            }
            Settings.printout.info(source = sourceName) {
                "poll { queue: empty }"
            }
            // Nothing is in flight once the queue is empty, so any pending timeout is dropped
            // before errorReason is reported.
            stopTimeout()
            callback.onFailed(error = errorReason)
        }
    }

    /**
     * Builds a loader from the property's unitType and returns null when the weak context is gone,
     * for NATIVE_HOST without a host view and native config, or for any other unit type.
     */
    private fun loaderFactory(
        property: AdsviserBannerProperty,
    ): APsspBannerLoaderBase? {
        return weakContext.get()?.let {
            when (property.unitType) {
                AdsviserBannerUnit.BANNER -> {
                    // Only BANNER loaders receive mediationExtra and storeUrls; the native loaders
                    // are built without them.
                    APsspBannerLoader(
                        context = it,
                        placementAppKey = placementAppKey,
                        placementId = property.placementId,
                        bannerUnitSize = property.unitSize,
                        mediationExtra = property.mediationExtra,
                        storeUrls = storeUrls,
                        bannerCallback = this
                    )
                }
                AdsviserBannerUnit.NATIVE -> {
                    APsspBannerNativeLoader(
                        context = it,
                        placementAppKey = placementAppKey,
                        placementId = property.placementId,
                        bannerUnitSize = property.unitSize,
                        bannerCallback = this
                    )
                }
                AdsviserBannerUnit.NATIVE_HOST -> when {
                    // Both values are checked here, so the host native loader receives them as
                    // non-null.
                    hostNativeView != null && nativeConfig != null -> APsspBannerHostNativeLoader(
                        context = it,
                        placementAppKey = placementAppKey,
                        placementId = property.placementId,
                        bannerUnitSize = property.unitSize,
                        hostView = hostNativeView,
                        nativeConfig = nativeConfig,
                        bannerCallback = this
                    )
                    else -> null
                }
                else -> null
            }
        }
    }
}
