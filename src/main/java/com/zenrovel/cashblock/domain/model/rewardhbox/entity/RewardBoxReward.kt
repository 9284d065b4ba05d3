/*
 * A reward's display text and amount, defaulting to empty and zero.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

data class RewardBoxReward(
    val rewardText: String = "",
    val reward: Int = 0,
)
