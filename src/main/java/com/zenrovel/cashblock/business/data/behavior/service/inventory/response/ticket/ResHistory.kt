/*
 * Parses a history response into TicketHistoryData entries, one for each element of its history
 * array, in array order.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject
import kotlin.math.absoluteValue

internal class ResHistory : BehaviorFactory() {
    /**
     * The reference is fixed but the list is mutable, and mapper appends rather than replaces, so
     * parsing twice on one instance doubles the entries.
     */
    val result = mutableListOf<TicketHistoryData>()

    override fun mapper(responseValue: String) {
        // getJSONArray throws a JSONException when the history key is absent. Missing numbers
        // default to 0, and amount loses its sign, so -3 is stored as 3.
        JSONObject(responseValue).getJSONArray("history").until { items ->
            this.result.add(
                TicketHistoryData(
                    items.toIntValue("type", 0),
                    items.toIntValue("subType", 0),
                    items.toIntValue("amount", 0).absoluteValue,
                    items.toIntValue("balance", 0),
                    items.toStringValue("title"),
                    items.toStringValue("subject"),
                    items.toStringValue("description"),
                    items.toDateTimeValue("createDateTime")
                )
            )
        }
    }
}
