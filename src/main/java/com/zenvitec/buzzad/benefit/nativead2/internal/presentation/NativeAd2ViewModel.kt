/*
 * Connects ads taken from a NativeAd2PoolInternal to one NativeAd2ViewComponents and to the
 * listeners registered here. bind asks the pool for the ad under adKey and, on the main thread,
 * hands it to bindLoadedAd. bindLoadedAd unbinds and releases the previous ad, wraps and binds the
 * new one, and installs a RecursiveNativeAdBinder that can load the next ad. Events from the bound
 * NativeAd and the requested, next, complete and error states are sent to listeners through
 * main-looper posts. currentAd, the listener lists and disposables are shared with those posted
 * tasks and with the binder, and dispose tears them down.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2EventListener
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2StateChangedListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NativeAd2ViewModel {
    /**
     * Internal so RecursiveNativeAdBinder can add its refresh subscriptions here, letting
     * dispose() cancel those and the initial load together.
     */
    internal val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The wrapper of the ad now bound, or null before the first load. Posted event tasks read it
     * when they run, not when the event fired, so an event queued just before a swap is dropped if
     * this is null, or reported with the newer wrapper.
     */
    private var currentAd: NativeAd2? = null

    private val eventListeners: MutableList<NativeAd2EventListener> = mutableListOf()
    private val stateChangedListeners: MutableList<NativeAd2StateChangedListener> = mutableListOf()

    /**
     * One shared instance, so releaseCurrentAd can remove the exact reference that attachNativeAd
     * registered on each ad.
     */
    private val nativeAdEventListener =
        object : NativeAdEventListener {
            override fun onClicked(nativeAd: NativeAd) {
                // Posting moves listener calls onto the main thread whatever thread the ad reports
                // from, and delays them until the current main-thread message finishes.
                Handler(Looper.getMainLooper()).post {
                    currentAd?.let {
                        for (listener in eventListeners) {
                            listener.onClicked(it)
                        }
                    }
                }
            }

            override fun onImpressed(nativeAd: NativeAd) {
                Handler(Looper.getMainLooper()).post {
                    currentAd?.let {
                        for (listener in eventListeners) {
                            listener.onImpressed(it)
                        }
                    }
                }
            }

            override fun onParticipated(nativeAd: NativeAd) {
                Handler(Looper.getMainLooper()).post {
                    currentAd?.let {
                        for (listener in eventListeners) {
                            listener.onParticipated(it)
                        }
                    }
                }
            }

            override fun onRewardRequested(nativeAd: NativeAd) {
                Handler(Looper.getMainLooper()).post {
                    currentAd?.let {
                        for (listener in eventListeners) {
                            listener.onRewardRequested(it)
                        }
                    }
                }
            }

            override fun onRewarded(
                nativeAd: NativeAd,
                nativeAdRewardResult: RewardResult?,
            ) {
                Handler(Looper.getMainLooper()).post {
                    currentAd?.let {
                        for (listener in eventListeners) {
                            // A null result from the ad is replaced with UNKNOWN_ERROR, so
                            // listeners are always given a non-null RewardResult.
                            listener.onRewarded(it, nativeAdRewardResult ?: RewardResult.UNKNOWN_ERROR)
                        }
                    }
                }
            }
        }

    /**
     * The log line is written at once, but listeners run later in a main-looper post; posts made
     * from one thread run in the order they were made.
     */
    private fun dispatchNext(nativeAd2: NativeAd2) {
        BuzzLog.d(
            "NativeAd2ViewModel",
            "[Native 2.0] NativeAd2StateChangedListener onNext",
        )
        Handler(Looper.getMainLooper()).post {
            for (listener in stateChangedListeners) {
                listener.onNext(nativeAd2)
            }
        }
    }

    internal fun dispatchRequested() {
        BuzzLog.d(
            "NativeAd2ViewModel",
            "[Native 2.0] NativeAd2StateChangedListener onRequested",
        )
        Handler(Looper.getMainLooper()).post {
            for (listener in stateChangedListeners) {
                listener.onRequested()
            }
        }
    }

    internal fun dispatchComplete() {
        BuzzLog.d(
            "NativeAd2ViewModel",
            "[Native 2.0] NativeAd2StateChangedListener onComplete",
        )
        Handler(Looper.getMainLooper()).post {
            for (listener in stateChangedListeners) {
                listener.onComplete()
            }
        }
    }

    /**
     * The error type name is logged at error level before listeners are told.
     */
    private fun dispatchError(adError: AdError) {
        BuzzLog.e(
            "NativeAd2ViewModel",
            "[Native 2.0] NativeAd2StateChangedListener onError(" + adError.adErrorType.name + ")",
        )
        Handler(Looper.getMainLooper()).post {
            for (listener in stateChangedListeners) {
                listener.onError(adError)
            }
        }
    }

    /**
     * The listener is removed before the reference is dropped, so the old ad stops feeding events
     * into this view model.
     */
    private fun releaseCurrentAd() {
        currentAd?.nativeAd?.removeNativeAdEventListener(nativeAdEventListener)
        currentAd = null
    }

    /**
     * onRequested is announced before the pool is asked. A failed load is wrapped in an AdError
     * and sent as onError. The subscription is kept in disposables so dispose() can cancel a load
     * still in flight.
     */
    internal fun bind(
        pool: NativeAd2PoolInternal,
        adKey: Int,
        nativeAd2ViewComponents: NativeAd2ViewComponents,
    ) {
        dispatchRequested()
        disposables.add(
            pool.getNativeAd(adKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bindLoadedAd(pool, adKey, it, nativeAd2ViewComponents) }) {
                    val adError = AdError(it)
                    BuzzLog.e(
                        "NativeAd2ViewModel",
                        "[Native 2.0] getNativeAd() is failed. adErrorType: " + adError.adErrorType.name,
                    )
                    dispatchError(adError)
                },
        )
    }

    /**
     * The order matters: unbindView needs currentAd still set to find the old ad, and only then is
     * it released. The new RecursiveNativeAdBinder starts with a fresh request flag and replaces
     * the view's previous listener, so each loaded ad can trigger one further refresh.
     */
    internal fun bindLoadedAd(
        pool: NativeAd2PoolInternal,
        adKey: Int,
        nativeAd: NativeAd,
        nativeAd2ViewComponents: NativeAd2ViewComponents,
    ) {
        unbindView(nativeAd2ViewComponents)
        releaseCurrentAd()
        val nativeAd2 = attachNativeAd(nativeAd2ViewComponents, nativeAd)
        val viewEventListener = RecursiveNativeAdBinder(pool, this, adKey, nativeAd2ViewComponents)
        nativeAd2ViewComponents.nativeAd2View.setNativeAd2ViewEventListener(viewEventListener)
        dispatchNext(nativeAd2)
    }

    private fun attachNativeAd(
        nativeAd2ViewComponents: NativeAd2ViewComponents,
        nativeAd: NativeAd,
    ): NativeAd2 {
        // currentAd is set before the listener is added and the view is bound, so event tasks
        // posted from then on find the new wrapper.
        val nativeAd2 = NativeAd2(nativeAd)
        currentAd = nativeAd2
        nativeAd.addNativeAdEventListener(nativeAdEventListener)
        nativeAd2ViewComponents.bindNativeAd(nativeAd)
        return nativeAd2
    }

    /**
     * This does nothing when no ad has been bound yet or after the current ad was released.
     */
    internal fun unbindView(nativeAd2ViewComponents: NativeAd2ViewComponents) {
        currentAd?.nativeAd?.let {
            nativeAd2ViewComponents.unbindNativeAd(it)
        }
    }

    fun addNativeAd2EventListener(nativeAd2EventListener: NativeAd2EventListener) {
        eventListeners.add(nativeAd2EventListener)
    }

    fun removeNativeAd2EventListener(nativeAd2EventListener: NativeAd2EventListener) {
        eventListeners.remove(nativeAd2EventListener)
    }

    fun addNativeAd2StateChangedListener(nativeAd2StateChangedListener: NativeAd2StateChangedListener) {
        stateChangedListeners.add(nativeAd2StateChangedListener)
    }

    fun removeNativeAd2StateChangedListener(nativeAd2StateChangedListener: NativeAd2StateChangedListener) {
        stateChangedListeners.remove(nativeAd2StateChangedListener)
    }

    /**
     * Posted tasks that are still queued after this call iterate the cleared lists and so notify
     * no one.
     */
    fun dispose() {
        currentAd?.nativeAd?.dispose()
        disposables.dispose()
        eventListeners.clear()
        stateChangedListeners.clear()
    }

    companion object
}
