/*
 * Keeps one NativeAd2ViewModel per ad key for a unit and builds the use cases on one
 * NativeAdServiceImpl plus that unit's remote config. Binding, unbinding and listener calls all go
 * through getOrCreateViewModel, so any of them lazily creates the key's view model. bind hands the
 * pool itself to the view model, and the pool's load, get and refresh methods all reach the same
 * service and its ad cache. dispose tears down each view model and then the service's cached and
 * assigned ads.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import com.zenvitec.buzzad.benefit.nativead.infrastructure.NativeRemoteConfig
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2EventListener
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2StateChangedListener
import com.zenvitec.buzzad.benefit.nativead2.internal.application.GetNativeAdUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.application.IsAutoRefreshEnabledOnUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.application.LoadAdsUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.application.RefreshNativeAdUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.data.repository.NativeAdRepositoryImpl
import com.zenvitec.buzzad.benefit.nativead2.internal.data.service.NativeAdServiceImpl
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single

/**
 * Internal Pool for managing NativeAd2ViewModel.
 * ViewModels can be overrode by adKey
 * @property nativeAd2ViewModels ViewModels
 */
internal class NativeAd2PoolInternal(unitId: String) {

    companion object {
        internal const val MAX_AD_COUNT = 10
    }

    /**
     * Keyed by adKey. A later put for the same key replaces the earlier view model.
     */
    private val nativeAd2ViewModels = HashMap<Int, NativeAd2ViewModel>()
    private val config = NativeRemoteConfig(unitId)
    /**
     * The three ad use cases all receive this one service instance, so they share its queue of
     * cached ads and its per-key map.
     */
    private val nativeAdServiceImpl =
        NativeAdServiceImpl(NativeAdRepositoryImpl(unitId))
    private val loadAdsUseCase = LoadAdsUseCase(nativeAdServiceImpl)
    private val getNativeAdUseCase = GetNativeAdUseCase(nativeAdServiceImpl)
    private val isAutoRefreshEnabledOnUseCase = IsAutoRefreshEnabledOnUseCase(config)
    private val refreshNativeAdUseCase = RefreshNativeAdUseCase(nativeAdServiceImpl)

    /**
     * An unseen key creates and stores a new view model, so even unbind or removing a listener
     * leaves an entry behind for that key.
     */
    private fun getOrCreateViewModel(adKey: Int): NativeAd2ViewModel {
        return if (nativeAd2ViewModels.containsKey(adKey)) {
            nativeAd2ViewModels[adKey]!!
        } else {
            val viewModel = NativeAd2ViewModel()
            putViewModel(adKey, viewModel)
            viewModel
        }
    }

    // TODO: add writer lock?
    private fun putViewModel(adKey: Int, nativeAd2ViewModel: NativeAd2ViewModel) {
        nativeAd2ViewModels[adKey] = nativeAd2ViewModel
    }

    internal fun unbind(adKey: Int, nativeAd2ViewComponents: NativeAd2ViewComponents) {
        getOrCreateViewModel(adKey).unbindView(nativeAd2ViewComponents)
    }

    internal fun bind(adKey: Int, nativeAd2ViewComponents: NativeAd2ViewComponents) {
        val viewModel = getOrCreateViewModel(adKey)
        // The view model receives this pool together with the key, which gives it access to the
        // pool's ad methods.
        viewModel.bind(this, adKey, nativeAd2ViewComponents)
    }

    internal fun moveViewModelsTo(adKey: Int, other: NativeAd2PoolInternal) {
        nativeAd2ViewModels.map {
            other.putViewModel(adKey, it.value)
        }
        // After the loop this pool holds no view models, so getViewModelsSize returns 0.
        nativeAd2ViewModels.clear()
    }

    internal fun getViewModelsSize() = nativeAd2ViewModels.size

    internal fun loadAds(requestAdCount: Int): Single<Int> {
        return loadAdsUseCase(requestAdCount = requestAdCount)
    }

    internal fun getNativeAd(adKey: Int): Single<NativeAd> {
        return getNativeAdUseCase(adKey = adKey)
    }

    /**
     * Auto refresh is decided from the unit's remote config, not from the ad service.
     */
    internal fun isAutoRefreshEnabled(): Single<Boolean> {
        return isAutoRefreshEnabledOnUseCase()
    }

    internal fun refreshNativeAd(adKey: Int): Single<NativeAd> {
        return refreshNativeAdUseCase(key = adKey)
    }

    internal fun addNativeAd2EventListener(adKey: Int, listener: NativeAd2EventListener) {
        val viewModel = getOrCreateViewModel(adKey)
        viewModel.addNativeAd2EventListener(listener)
    }

    internal fun removeNativeAd2EventListener(adKey: Int, listener: NativeAd2EventListener) {
        val viewModel = getOrCreateViewModel(adKey)
        viewModel.removeNativeAd2EventListener(listener)
    }

    internal fun addNativeAd2StateChangedListener(adKey: Int, listener: NativeAd2StateChangedListener) {
        val viewModel = getOrCreateViewModel(adKey)
        viewModel.addNativeAd2StateChangedListener(listener)
    }

    internal fun removeNativeAd2StateChangedListener(adKey: Int, listener: NativeAd2StateChangedListener) {
        val viewModel = getOrCreateViewModel(adKey)
        viewModel.removeNativeAd2StateChangedListener(listener)
    }

    /**
     * View models are disposed first, then the service drops its cached and assigned ads. The view
     * model map itself is not cleared here.
     */
    internal fun dispose() {
        nativeAd2ViewModels.forEach {
            it.value.dispose()
        }
        nativeAdServiceImpl.dispose()
    }
}
