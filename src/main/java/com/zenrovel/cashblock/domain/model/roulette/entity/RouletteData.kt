/*
 * A roulette's texts, images, ticket cost and textColor as an Int, all with defaults.
 */
package com.zenrovel.cashblock.domain.model.roulette.entity

data class RouletteData(
    val rouletteID: String = "",
    val title: String = "",
    val displayTitle: String = "",
    val imageUrl: String = "",
    val iconUrl: String = "",
    val useTicketAmount: Int = 0,
    val textColor: Int = 0,
)
