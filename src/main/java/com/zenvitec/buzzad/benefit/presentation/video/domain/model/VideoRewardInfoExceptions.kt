/*
 * Errors of the video reward info check: none cached, or a cached or server copy judged invalid,
 * which carries the rejected info.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.model

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo

class CachedVideoRewardInfoNotExistException : Exception("No cached VideoRewardInfo")

class InvalidCachedVideoRewardInfoException(val videoRewardInfo: VideoRewardInfo) : Exception("The cached VideoRewardInfo is invalid")

class InvalidRemoteVideoRewardInfoException(val videoRewardInfo: VideoRewardInfo) : Exception("The VideoRewardInfo from the server is invalid")
