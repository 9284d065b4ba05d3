/*
 * Turns a native ad's click into video reward info for the SDK_COVI video type, preferring a copy
 * cached on the pooled ads over a network request. execute gathers the ad id, click URL, extras
 * JSON and payload, and fetchRewardInfo builds the full click URL and tries the local repository
 * first. Any local failure, including missing or invalid cached info, falls through to
 * fetchFromRemote. That path asks VideoEventDispatcher, checks the result's type and validity, and
 * saves it through the same repository before emitting it.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.CachedVideoRewardInfoNotExistException
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.InvalidCachedVideoRewardInfoException
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.InvalidRemoteVideoRewardInfoException
import com.zenvitec.buzzad.benefit.presentation.video.domain.repository.VideoRewardInfoLocalRepository
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import org.json.JSONObject

class RequestClickAndFetchVideoSdkRewardInfoUseCase(
    private val context: Context,
    private val videoEventDispatcher: VideoEventDispatcher,
    private val buzzAdSessionRepository: BuzzAdSessionRepository,
    private val videoRewardInfoLocalRepository: VideoRewardInfoLocalRepository<VideoSdkCoviRewardInfo>,
) {

    /**
     * The click URL and user profile are read when execute is called. The remote request is
     * created only on subscription, and only if the local lookup fails.
     */
    fun execute(
        nativeAd: NativeAd,
        creativeVideoSdk: CreativeVideoSdkCovi,
    ): Single<VideoSdkCoviRewardInfo> {
        return fetchRewardInfo(
            nativeAd.extractAdId(),
            creativeVideoSdk.extractClickUrl(),
            nativeAd.buildExtraJson(),
            nativeAd.extractPayload(),
        )
    }

    private fun fetchRewardInfo(
        campaignId: Long,
        rawClickUrl: String,
        extraJsonString: String,
        payload: String,
    ): Single<VideoSdkCoviRewardInfo> {
        // An empty click URL fails fast without touching the cache or the network.
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(rawClickUrl)) {
            return Single.error(IllegalStateException("Raw click url is empty"))
        }

        val clickUrl = buildClickUrl(rawClickUrl, extraJsonString, payload)

        // Falls back to the remote fetch when no valid cached info is available
        return fetchFromLocal(clickUrl, campaignId)
            .onErrorResumeNext {
                fetchFromRemote(clickUrl, campaignId)
            }
    }

    /**
     * Ad extras are serialised as one JSON object string. A null map gives an empty JSON object.
     */
    private fun NativeAd.buildExtraJson(): String =
        JSONObject(this.ad.extra ?: mapOf<String, String>())
            .toString()

    private fun NativeAd.extractPayload(): String =
        this.ad.payload ?: ""

    private fun NativeAd.extractAdId(): Long =
        this.id

    private fun CreativeVideoSdkCovi.extractClickUrl(): String =
        this.clickUrl

    private fun buildClickUrl(
        rawClickUrl: String,
        extraJsonString: String,
        payload: String,
    ): String {
        // Without a user profile, the token is null and the device id falls back to 0. Both values
        // are still passed to the builder.
        val userProfile = buzzAdSessionRepository.getUserProfile()
        val unitDeviceToken = userProfile?.userId
        val userDeviceId = userProfile?.userDeviceId ?: 0

        return ClickUrlBuilder(rawClickUrl)
            .campaignExtra(extraJsonString)
            .campaignPayload(payload)
            .packageName(context.packageName)
            .unitDeviceToken(unitDeviceToken)
            .deviceId(userDeviceId)
            .build()
    }

    private fun fetchFromLocal(
        clickUrl: String,
        campaignId: Long,
    ): Single<VideoSdkCoviRewardInfo> {
        // The Long campaign id is narrowed with toInt to match the repository's key type. The save
        // in fetchFromRemote uses the same conversion, so loads and saves hit the same key.
        return videoRewardInfoLocalRepository.load(campaignId.toInt())
            .doOnSuccess { videoRewardInfo ->
                if (videoRewardInfo.isValid) {
                    BuzzLog.d(TAG, "The cached VideoRewardInfo is used")
                } else {
                    // Throwing inside doOnSuccess turns the success into an error. Invalid cached
                    // info therefore also triggers the remote fallback, and the doOnError below
                    // logs it as an unexpected error rather than as not found.
                    throw InvalidCachedVideoRewardInfoException(videoRewardInfo)
                }
            }
            .doOnError { throwable ->
                if (throwable is CachedVideoRewardInfoNotExistException) {
                    BuzzLog.d(TAG, "VideoRewardInfo is not found in local.")
                } else {
                    BuzzLog.e(TAG, "An error occurred while fetching VideoRewardInfo from local.", throwable)
                }
            }
    }

    private fun fetchFromRemote(
        clickUrl: String,
        campaignId: Long,
    ): Single<VideoSdkCoviRewardInfo> {
        // Bridges the listener callbacks into a Single. If the Single is already disposed,
        // tryOnError drops the error instead of handing it to the global RxJava error handler.
        return Single.create<VideoRewardInfo> { emitter ->
            val request = VideoRequest(clickUrl, VideoType.SDK_COVI)

            videoEventDispatcher.fetchVideo(request, object : VideoRequest.Listener {
                override fun onSuccess(videoRewardInfo: VideoRewardInfo) {
                    emitter.onSuccess(videoRewardInfo)
                }

                override fun onFailure(videoClickError: VideoClickError) {
                    emitter.tryOnError(videoClickError)
                }
            })
        }
            .map { videoRewardInfo ->
                if (videoRewardInfo is VideoSdkCoviRewardInfo && videoRewardInfo.isValid) {
                    videoRewardInfo
                } else {
                    throw InvalidRemoteVideoRewardInfoException(videoRewardInfo)
                }
            }.flatMap { videoRewardInfo ->
                videoRewardInfoLocalRepository.save(
                    campaignId.toInt(),
                    videoRewardInfo,
                ).andThen(Single.just(videoRewardInfo))
            }
            .doOnError { throwable ->
                BuzzLog.e(TAG, "An error occurred while fetching VideoRewardInfo from remote.", throwable)
            }
    }

    companion object {
        private const val TAG = "RequestClickOfVideoUseCase"
    }
}
