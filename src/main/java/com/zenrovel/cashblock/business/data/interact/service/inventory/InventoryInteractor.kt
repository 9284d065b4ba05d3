/*
 * Exposes the ticket balance and paged ticket history through InventoryDataBehavior.Ticket, which
 * is built lazily from the inherited behaviorContext. Each call hands the behavior's result,
 * together with the caller's callback, to the inherited sendResponse. The caller therefore sees
 * InteractDataResult values only by that path.
 */
package com.zenrovel.cashblock.business.data.interact.service.inventory

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.inventory.InventoryDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import org.joda.time.DateTime

object InventoryInteractor {

    class Ticket(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Built on the first call to either method, then shared by both for this instance.
         */
        private val behavior: InventoryDataBehavior.Ticket by lazy {
            InventoryDataBehavior.Ticket(behaviorContext)
        }

        fun retrieveBalance(
            response: ((InteractDataResult<TicketBalanceData>) -> Unit)
        ) {
            behavior.retrieveBalance.invoke {
                sendResponse(it, response)
            }
        }

        /**
         * dateTime, pageNo and pageCount reach the behavior unchanged, and this layer makes no
         * range check on the page values.
         */
        fun retrieveHistory(
            dateTime: org.joda.time.DateTime,
            pageNo: Int,
            pageCount: Int,
            response: ((InteractDataResult<List<TicketHistoryData>>) -> Unit)
        ) {
            behavior.retrieveHistory.invoke(dateTime, pageNo, pageCount) {
                sendResponse(it, response)
            }
        }
    }
}
