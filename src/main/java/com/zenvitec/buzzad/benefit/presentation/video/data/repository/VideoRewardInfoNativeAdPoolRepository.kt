/*
 * Keeps video reward info in the extras of pooled native ads, keyed by campaign id, and exposes
 * load and save as Rx types whose work runs on subscription. Both public methods delegate to
 * private helpers that walk the campaign's ads through NativeAdPool.iterateAds. Save attaches the
 * same info object to each ad. Load lets the first ad carrying the extra settle the result. It
 * ends with CachedVideoRewardInfoNotExistException when no ad has settled it.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.repository

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.CachedVideoRewardInfoNotExistException
import com.zenvitec.buzzad.benefit.presentation.video.domain.repository.VideoRewardInfoLocalRepository
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class VideoRewardInfoNativeAdPoolRepository<T : VideoRewardInfo>(private val nativeAdPool: NativeAdPool) : VideoRewardInfoLocalRepository<T> {

    override fun load(campaignId: Int): Single<T> {
        return Single.create { emitter ->
            load(campaignId, emitter)
        }
    }

    override fun save(campaignId: Int, videoRewardInfo: T): Completable {
        return Completable.create { emitter ->
            save(campaignId, videoRewardInfo, emitter)
        }
    }

    private fun load(campaignId: Int, emitter: SingleEmitter<T>) {
        nativeAdPool.iterateAds(campaignId) { ad ->
            emitCachedInfo(emitter, ad)
        }

        // Has no effect if a cached value was already emitted
        emitter.tryOnError(CachedVideoRewardInfoNotExistException())
    }

    /**
     * An ad with the extra settles the Single: valid info succeeds and invalid info errors. A
     * Single emits only once, so later calls from other ads have no effect. An exception from the
     * lookup or the cast is only logged, which skips that ad rather than failing the load.
     */
    private fun emitCachedInfo(emitter: SingleEmitter<T>, ad: NativeAd) {
        try {
            if (ad.hasExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO)) {
                val cachedVideoRewardInfo = ad.getExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO) as T
                if (cachedVideoRewardInfo.isValid) {
                    emitter.onSuccess(cachedVideoRewardInfo)
                } else {
                    emitter.tryOnError(CachedVideoRewardInfoNotExistException())
                }
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "The cached VideoRewardInfo is invalid", e)
        }
    }

    private fun save(campaignId: Int, videoRewardInfo: T, emitter: CompletableEmitter) {
        nativeAdPool.iterateAds(campaignId) { ad ->
            attachRewardInfo(videoRewardInfo, ad)
        }

        // Completes after iterateAds returns. With no ads for the campaign it still completes,
        // having stored nothing.
        emitter.onComplete()
    }

    private fun attachRewardInfo(videoRewardInfo: VideoRewardInfo, ad: NativeAd) {
        ad.setExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO, videoRewardInfo)
    }

    companion object {
        private const val TAG = "VideoRewardInfoNativeRepo"
    }
}
