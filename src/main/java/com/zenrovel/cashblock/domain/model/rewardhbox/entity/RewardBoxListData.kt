/*
 * A box id, title and count, defaulting to empty and zero.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

data class RewardBoxListData(
    val boxID: String = "",
    val title: String = "",
    val count: Int = 0,
)
