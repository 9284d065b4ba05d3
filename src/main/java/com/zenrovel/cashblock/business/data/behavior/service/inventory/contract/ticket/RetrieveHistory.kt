/*
 * Asks for one page of ticket history for a given day and returns the parsed entries through a
 * callback. The day is split into separate year, month and date fields. These are sent with the
 * paging values to the history endpoint, and ResHistory turns the body into a list that is wrapped
 * in a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResHistory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import org.joda.time.DateTime

internal class RetrieveHistory(private val behaviorContext: BehaviorContext) {

    /**
     * pageNo and pageCount are sent unchanged as page and count, and no range check is made on
     * them here.
     */
    operator fun invoke(dateTime: DateTime, pageNo: Int, pageCount: Int, response: (BehaviorResult<List<TicketHistoryData>>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "inventory/item/ticket/history",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf(
                "year" to dateTime.year,
                "month" to dateTime.monthOfYear,
                "date" to dateTime.dayOfMonth,
                "page" to pageNo,
                "count" to pageCount,
            ),
            responseClass = ResHistory::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResHistory> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResHistory) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
