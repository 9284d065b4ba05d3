/*
 * Holds two settings groups of identical shape, each with a reward, an allowAd flag, and a delay
 * and frequency in milliseconds. All defaults are zero or false, so a group that is absent has
 * allowAd false.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class RewardBannerSetting(
    val manPlus: ManPlus = ManPlus(),
    val quantumbit: Quantumbit = Quantumbit(),
) {
    data class ManPlus(
        val reward: Int = 0,
        val allowAd: Boolean = false,
        val rewardDelayMillis: Int = 0,
        val rewardFrequencyMillis: Int = 0,
    )

    data class Quantumbit(
        val reward: Int = 0,
        val allowAd: Boolean = false,
        val rewardDelayMillis: Int = 0,
        val rewardFrequencyMillis: Int = 0,
    )
}
