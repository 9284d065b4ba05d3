/*
 * Reads the ticket count out of an inventory response, a JSON array of items, and keeps only the
 * entry whose itemID equals RentalTicket.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResBalance : BehaviorFactory() {
    var result: TicketBalanceData = TicketBalanceData()
        private set

    companion object {
        private const val RentalTicket = "2cb21818f26346fbb86173ae6b39bd14"
    }

    override fun mapper(responseValue: String) {
        val responseJSONs = JSONArray(responseValue)
        // Stays 0 when no item matches; if several items match, each one overwrites count, so the
        // last match wins.
        var count = 0
        responseJSONs.until {
            if (it.toStringValue("itemID") == RentalTicket) {
                count = it.toIntValue("count")
            }
        }
        result = TicketBalanceData(count)
    }
}
