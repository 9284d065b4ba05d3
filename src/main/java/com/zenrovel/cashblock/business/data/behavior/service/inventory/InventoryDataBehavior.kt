/*
 * Gathers the ticket inventory requests behind one BehaviorContext, so callers reach each of them
 * through a single Ticket holder.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket.RetrieveBalance
import com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket.RetrieveHistory

internal object InventoryDataBehavior {
    class Ticket(private val behaviorContext: BehaviorContext) {
        /**
         * Each contract is built on first access, then reused for the life of this Ticket, with
         * every contract sharing the same context.
         */
        val retrieveBalance: RetrieveBalance by lazy { RetrieveBalance(behaviorContext) }
        val retrieveHistory: RetrieveHistory by lazy { RetrieveHistory(behaviorContext) }
    }
}
