/*
 * Callback for a reward's click, request, success, or failure with its RewardResult.
 */
package com.zenvitec.buzzad.benefit.presentation.reward

/**
 * What a media view reports while a reward of its campaign is earned.
 */
interface RewardEventListener {
    fun onClicked()
    fun onRequested()
    fun onSuccess()
    fun onFailure(rewardResult: RewardResult)
}
