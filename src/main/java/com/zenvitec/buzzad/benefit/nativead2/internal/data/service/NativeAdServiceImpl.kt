/*
 * Hands out one native ad per integer key. It checks the per-key map first, then a
 * first-in-first-out queue filled by loadAds, and only then asks the repository for one fresh ad.
 * Refresh always fetches a new ad and replaces the key's entry, while dispose empties both
 * collections.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.data.service

import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.NativeAdRepository
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.service.NativeAdService
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single

internal class NativeAdServiceImpl(
    private val nativeAdRepository: NativeAdRepository,
) : NativeAdService {

    /**
     * Ads currently assigned to a key. A key keeps its ad until refreshed or disposed, so repeated
     * calls return the same instance.
     */
    private val usingNativeAds: HashMap<Int, NativeAd> = HashMap()
    private val cachedNativeAds = ArrayDeque<NativeAd>()

    override fun getNativeAd(adKey: Int): Single<NativeAd> {
        return if (usingNativeAds.containsKey(adKey)) {
            // Return already available ad
            val nativeAd = usingNativeAds[adKey]
            Single.just(nativeAd)
        } else if (!cachedNativeAds.isEmpty()) {
            // Return 0th ad from the cached NativeAd deque
            val nativeAd = cachedNativeAds.removeFirst()
            usingNativeAds[adKey] = nativeAd
            val nativeAdData = usingNativeAds[adKey]
            Single.just(nativeAdData)
        } else {
            // Request new ad
            nativeAdRepository.loadNativeAds(1, isFirstRequest = false)
                .flatMap { adList ->
                    putFirstNativeAd(adKey, adList)
                }
        }
    }

    override fun loadAds(requestAdCount: Int): Single<Int> {
        return nativeAdRepository.loadNativeAds(requestAdCount, isFirstRequest = true)
            .flatMap { cacheNativeAds(it) }
    }

    override fun refreshNativeAd(adKey: Int): Single<NativeAd> {
        return nativeAdRepository.loadNativeAds(1, isFirstRequest = false)
            .flatMap { adList ->
                putRefreshedNativeAd(adKey, adList)
            }
    }

    /**
     * Appends each loaded ad to the queue end and reports how many were added: a list of 3 yields
     * 3, and an empty list yields 0.
     */
    private fun cacheNativeAds(nativeAds: List<NativeAd>): Single<Int> {
        nativeAds.map {
            cachedNativeAds.add(it)
        }
        return Single.just(nativeAds.size)
    }

    private fun putRefreshedNativeAd(adKey: Int, nativeAds: List<NativeAd>): Single<NativeAd> {
        // first() throws on an empty list, and inside flatMap that makes the returned Single fail.
        usingNativeAds[adKey] = nativeAds.first()
        val nativeAd = nativeAds.first()
        return Single.just(nativeAd)
    }

    private fun putFirstNativeAd(adKey: Int, nativeAds: List<NativeAd>): Single<NativeAd> {
        usingNativeAds[adKey] = nativeAds.first()
        val nativeAd = nativeAds.first()
        return Single.just(nativeAd)
    }

    // Dispose cached native ads & ads in view use
    internal fun dispose() {
        cachedNativeAds.clear()
        usingNativeAds.clear()
    }
}
