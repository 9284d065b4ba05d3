/*
 * A contact's id, title and integer state, with defaults.
 */
package com.zenrovel.cashblock.domain.model.support.entity

data class RewardContactRewardData(
    val contactID: String = "",
    val title: String = "",
    val state: Int = 0,
)
