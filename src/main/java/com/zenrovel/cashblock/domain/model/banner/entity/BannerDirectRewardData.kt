/*
 * Says whether a reward is allowed and how much it is; by default the reward is not allowed and is
 * zero.
 */
package com.zenrovel.cashblock.domain.model.banner.entity

internal data class BannerDirectRewardData(
    val allowReward: Boolean = false,
    val reward: Int = 0
)
