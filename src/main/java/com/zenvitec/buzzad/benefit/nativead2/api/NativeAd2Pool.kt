/*
 * Public handle over a NativeAd2PoolInternal for one unit. init asks the internal pool to load the
 * requested number of ads and reports either the loaded count or an AdError wrapping the failure
 * to the listener. Each load subscription is kept in a CompositeDisposable, so dispose can cancel
 * pending loads before disposing the internal pool. A disposed CompositeDisposable disposes
 * anything added later at once, so init after dispose delivers nothing.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2PoolInternal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class NativeAd2Pool
    @JvmOverloads
    constructor(unitId: String) {
        private val compositeDisposable = CompositeDisposable()

        internal val internalPool: NativeAd2PoolInternal = NativeAd2PoolInternal(unitId)

        fun dispose() {
            compositeDisposable.dispose()
            internalPool.dispose()
        }

        @JvmOverloads
        fun init(
            requestAdCount: Int,
            listener: NativeAd2PoolInitListener,
        ): NativeAd2Pool {
            val disposable: Disposable =
                internalPool.loadAds(requestAdCount).subscribe(
                    {
                        notifyLoaded(listener = listener, adCount = it)
                    },
                    {
                        notifyError(listener = listener, it)
                    },
                )
            compositeDisposable.add(disposable)
            // Returns the pool itself so init can be chained onto construction.
            return this
        }

        private fun notifyError(
            listener: NativeAd2PoolInitListener,
            it: Throwable,
        ) {
            listener.onError(AdError(it))
        }

        private fun notifyLoaded(
            listener: NativeAd2PoolInitListener,
            adCount: Int,
        ) {
            listener.onLoaded(adCount)
        }
    }
