/*
 * Holds the box, touch and video ticket IDs, each empty by default.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

internal data class CashBoxSetting(
    val ticketBoxID: String = "",
    val touchTicketID: String = "",
    val videoTicketID: String = "",
)
