/*
 * Reads a page of notices with a GET to support/notices and returns the List of NoticeData from
 * the reply's result field. The request uses BlockTokenType.BASIC. offset and limit are the only
 * arguments, and both are sent as Int values in the body map. Successes and failures reach the
 * caller through the same response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResNoticeList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData

class RetrieveNoticeList(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        offset: Int = 0,
        limit: Int = 50,
        response: ((BehaviorResult<List<NoticeData>>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "support/notices",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf<String, Any>(
                "offset" to offset,
                "limit" to limit
            ),
            responseClass = ResNoticeList::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResNoticeList> {
                override fun onSuccess(success: ResNoticeList) {
                    // The list is handed to the caller as it came in the reply. Any further pages
                    // need another call with different offset and limit values.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
