/*
 * Wraps one request in a callable object. Each invoke builds a new BehaviorExecutor from the
 * shared BehaviorContext as a GET with accept version "1.0.0", then runs it with execute.
 * onSuccess receives a ResPopups whose result becomes a Success holding the notice list. onFailure
 * passes the executor's failure through unchanged as a Failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.popup

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResPopups
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.support.entity.PopupNoticeData

/**
 * Fetches the popup notices from "support/popups" using a basic token.
 */
class RetrievePopups(private val behaviorContext: BehaviorContext) {
    /**
     * Because this is an operator, callers write retrievePopups { result -> ... } directly.
     */
    operator fun invoke(response: (BehaviorResult<List<PopupNoticeData>>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "support/popups",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            responseClass = ResPopups::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResPopups> {
                override fun onSuccess(success: ResPopups) {
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
