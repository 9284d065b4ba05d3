/*
 * Click URL and video type, with a callback for success or a click error.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.model

class VideoRequest(val clickUrl: String, val videoType: VideoType) {
    interface Listener {
        fun onSuccess(videoRewardInfo: VideoRewardInfo)
        fun onFailure(videoClickError: VideoClickError)
    }
}
