/*
 * Lets a video network error name its failed request.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.model

/**
 * Which request of a video ad a network error came from.
 */
enum class NetworkType {
    RequestClickAndFetchVideoItem,
    RequestRewardPostback,
}
