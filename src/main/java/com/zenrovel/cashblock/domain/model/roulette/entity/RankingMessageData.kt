/*
 * A ranking line with a nickname, reward text and a nullable time.
 */
package com.zenrovel.cashblock.domain.model.roulette.entity

import org.joda.time.DateTime

data class RankingMessageData(
    val nickname: String,
    val rewardText: String,
    val createDateTime: DateTime?,
)
