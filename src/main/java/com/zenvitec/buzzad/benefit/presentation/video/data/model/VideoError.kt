/*
 * Sealed set of video failure cases; only the two network cases carry a NetworkType naming the
 * request that failed.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.model

sealed class VideoError {
    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()
    data class NetworkErrorOnConnected(val networkType: NetworkType, val throwable: Throwable) : VideoError()
    object OutOfMemory : VideoError()
    object PlayerError : VideoError()
    object AlreadyParticipated : VideoError()

    companion object {
        /**
         * True only for a network error whose type is RequestRewardPostback; a null argument and
         * every other case give false.
         */
        fun isRewardPostbackError(videoError: VideoError?): Boolean =
            videoError?.let {
                when (it) {
                    is NetworkDisconnected -> it.networkType
                    is NetworkErrorOnConnected -> it.networkType
                    else -> null
                }
            } == NetworkType.RequestRewardPostback
    }
}
