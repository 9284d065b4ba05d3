/*
 * Posts a ranking message for a participation to roulette/ranking and reports only success or
 * failure to the caller. The request body carries the participation ID and the message text. It
 * goes out through a BehaviorExecutor using bearer tokens, and the response is parsed as ResVoid.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

/* ktlint-disable no-blank-line-before-rbrace */
internal class PostRankingMessage(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
        participateId: String,
        message: String,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        // Unlike the participate and retrieve requests, no metaData or appID is added here; both
        // keys come straight from the arguments.
        val reqEntityMap = hashMapOf(
            "participateID" to participateId,
            "message" to message
        )
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "roulette/ranking",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = reqEntityMap,
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                // The ResVoid body is ignored and Unit is passed on, so callers learn only that
                // the post succeeded.
                override fun onSuccess(success: ResVoid) {
                    response.invoke(BehaviorResult.postSuccess(result = Unit))
                }
            }
        ).execute()
    }
}
