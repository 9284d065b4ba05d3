/*
 * Loads a single notice by its id with a GET to support/notice and returns the NoticeData found in
 * the reply's result field. Unlike the contact calls, which use BEARER, this request uses
 * BlockTokenType.BASIC. The flow is the same: build a BehaviorExecutor, call execute, and route
 * onSuccess or onFailure to the caller's response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResNotice
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData

class RetrieveNotice(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        noticeId: String,
        response: ((BehaviorResult<NoticeData>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "support/notice",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf<String, Any>(
                "noticeID" to noticeId
            ),
            responseClass = ResNotice::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResNotice> {
                override fun onSuccess(success: ResNotice) {
                    // Only ResNotice.result reaches the caller, wrapped by postSuccess.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
