/*
 * An immutable campaign record with an id, image URL, reward and time limit, each defaulting to
 * empty or zero.
 */
package com.zenrovel.cashblock.domain.model.banner.entity

internal data class RewardCPCCampaignData(
    val cpcId: String = "",
    val imageUrl: String = "",
    val reward: Int = 0,
    val limitSeconds: Long = 0L,
)
