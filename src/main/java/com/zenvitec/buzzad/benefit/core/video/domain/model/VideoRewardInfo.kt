/*
 * Common contract under which each implementation decides for itself when it is valid.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.model

/**
 * What the click of a video ad answers: how its reward is to be claimed.
 */
interface VideoRewardInfo {
    val isValid: Boolean
}
