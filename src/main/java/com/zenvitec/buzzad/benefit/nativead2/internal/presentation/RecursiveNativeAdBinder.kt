/*
 * Chains ad loading for one bound view: when the view calls readyForLoadNextAd, the pool is asked
 * whether auto refresh is on, and if it is, the ad for adKey is refreshed and bound through the
 * view model. Because binding installs a new binder with a cleared flag, each bound ad can lead to
 * exactly one further load, and the chain continues. Refresh failures and a disabled auto refresh
 * both end with onComplete.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

internal class RecursiveNativeAdBinder(
    private val pool: NativeAd2PoolInternal,
    private val viewModel: NativeAd2ViewModel,
    private val adKey: Int,
    private val nativeAd2ViewComponents: NativeAd2ViewComponents,
) : NativeAd2ViewEventListener {
    // Loads the next ad only once for this binding.
    private var requested: Boolean = false

    override fun readyForLoadNextAd() {
        if (requested) {
            return
        }
        requested = true
        // The subscription is stored in the view model's disposables, so disposing the view model
        // also stops a pending refresh.
        viewModel.disposables.add(
            pool.isAutoRefreshEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe { isAutoRefreshEnabled ->
                    if (isAutoRefreshEnabled) {
                        // onRequested is sent only when a refresh will actually start, so
                        // listeners see it once for each refresh.
                        viewModel.dispatchRequested()
                        pool.refreshNativeAd(adKey).toMaybe()
                    } else {
                        // An empty Maybe skips the success callback and ends in the completion
                        // callback below.
                        Maybe.create<NativeAd> { it.onComplete() }
                    }
                }
                .subscribe(
                    { viewModel.bindLoadedAd(pool, adKey, it, nativeAd2ViewComponents) },
                    {
                        // A failed refresh is reported as onComplete rather than onError, and the
                        // ad already shown stays bound, because bindLoadedAd is not called.
                        val adError = AdError(it)
                        BuzzLog.e(
                            "NativeAd2ViewModel",
                            "[Native 2.0] refreshNativeAd() is failed. adErrorType: " + adError.adErrorType.name,
                        )
                        viewModel.dispatchComplete()
                    },
                    {
                        BuzzLog.d(
                            "NativeAd2ViewModel",
                            "[Native 2.0] isAutoRefreshEnabled is false.",
                        )
                        viewModel.dispatchComplete()
                    },
                ),
        )
    }
}
