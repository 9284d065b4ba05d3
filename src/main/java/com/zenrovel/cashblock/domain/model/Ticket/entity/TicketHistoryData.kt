/*
 * One ticket history entry with its amount and resulting balance. createDateTime is nullable, so
 * readers must handle a missing time.
 */
package com.zenrovel.cashblock.domain.model.Ticket.entity

import org.joda.time.DateTime

data class TicketHistoryData(
    val type: Int,
    val subType: Int,
    val amount: Int,
    val balance: Int,
    val title: String,
    val subject: String,
    val description: String,
    val createDateTime: DateTime?,
)
