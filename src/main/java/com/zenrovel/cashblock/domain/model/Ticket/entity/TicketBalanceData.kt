/*
 * Holds a ticket count, zero when not given.
 */
package com.zenrovel.cashblock.domain.model.Ticket.entity

data class TicketBalanceData(val count: Int = 0)
