/*
 * Fetches the ticket balance with a bearer-token GET request and passes the outcome to a callback
 * the caller supplies. invoke builds a BehaviorExecutor from the shared BehaviorContext and lets
 * ResBalance parse the body. Both the success branch and the failure branch are turned into a
 * BehaviorResult, so the caller handles either case in one function.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResBalance
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class RetrieveBalance(private val behaviorContext: BehaviorContext) {

    /**
     * As an operator, this lets a holder write retrieveBalance { ... } directly; it returns
     * nothing, and the result arrives only through response.
     */
    operator fun invoke(response: (BehaviorResult<TicketBalanceData>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "inventory/item/ticket/count",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            responseClass = ResBalance::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResBalance> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResBalance) {
                    // Only the parsed TicketBalanceData is forwarded, not the ResBalance wrapper
                    // around it.
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
