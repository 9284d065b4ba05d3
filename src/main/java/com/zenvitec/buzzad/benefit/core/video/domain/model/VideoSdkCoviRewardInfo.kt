/*
 * Valid only when both Gson fields are present and non-empty; for example, a postback URL with an
 * empty session id is invalid.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The reward of a Covi video: posted back to [postbackUrl] with [sessionId] once it has played.
 */
class VideoSdkCoviRewardInfo(
    @SerializedName("postback_url") val postbackUrl: String?,
    @SerializedName("session_id") val sessionId: String?,
) : VideoRewardInfo {
    override val isValid: Boolean
        get() = !postbackUrl.isNullOrEmpty() && !sessionId.isNullOrEmpty()
}
