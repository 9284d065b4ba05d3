/*
 * The ids, grade and text of a participation's reward, all with defaults.
 */
package com.zenrovel.cashblock.domain.model.roulette.entity

data class RouletteParticipateData(
    val participateID: String = "",
    val rewardID: String = "",
    val rewardGrade: Int = 0,
    val rewardText: String = "",
)
