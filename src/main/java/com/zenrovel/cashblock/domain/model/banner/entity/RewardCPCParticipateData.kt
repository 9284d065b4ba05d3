/*
 * Holds the click id and landing URL from a participation, both defaulting to empty strings.
 */
package com.zenrovel.cashblock.domain.model.banner.entity

internal data class RewardCPCParticipateData(
    val clickID: String = "",
    val landingUrl: String = "",
)
