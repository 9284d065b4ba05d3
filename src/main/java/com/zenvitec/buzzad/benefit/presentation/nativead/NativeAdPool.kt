package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * The native ads loaded and not yet disposed, so that state found for one ad of a campaign
 * reaches its other copies.
 */
object NativeAdPool {
    private val nativeAds = mutableListOf<NativeAd>()

    @Synchronized
    internal fun add(nativeAds: Collection<NativeAd>) {
        this.nativeAds.addAll(nativeAds)
    }

    @Synchronized
    internal fun remove(nativeAd: NativeAd) {
        nativeAds.remove(nativeAd)
    }

    @Synchronized
    fun iterateAds(campaignId: Int, block: (NativeAd) -> Unit) {
        nativeAds.filter { it.ad.id == campaignId }.forEach(block)
    }
}
