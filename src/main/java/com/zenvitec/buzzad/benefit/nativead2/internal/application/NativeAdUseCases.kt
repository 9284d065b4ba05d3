/*
 * Four invokable use cases, each forwarding one call unchanged to NativeAdService or
 * RemoteConfigRepository. Callers write useCase(key) and get back the service's Single.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.application

import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.RemoteConfigRepository
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.service.NativeAdService
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single

internal class GetNativeAdUseCase(private val nativeAdService: NativeAdService) {
    operator fun invoke(adKey: Int): Single<NativeAd> = nativeAdService.getNativeAd(adKey)
}

internal class RefreshNativeAdUseCase(private val nativeAdService: NativeAdService) {
    operator fun invoke(key: Int): Single<NativeAd> = nativeAdService.refreshNativeAd(key)
}

internal class LoadAdsUseCase(private val nativeAdService: NativeAdService) {
    operator fun invoke(requestAdCount: Int): Single<Int> = nativeAdService.loadAds(requestAdCount)
}

/**
 * Calls the repository afresh on every invoke, so each call gets its own Single.
 */
internal class IsAutoRefreshEnabledOnUseCase(private val remoteConfigRepository: RemoteConfigRepository) {
    operator fun invoke(): Single<Boolean> = remoteConfigRepository.isAutoRefreshEnabled()
}
