/*
 * Fetches RewardContactRequireMessageData for one advertisement. invoke sends advertiseId as the
 * only argument, under the key advertiseID, through a BehaviorExecutor set up for a GET on
 * support/contact/reward/info with a bearer token type. On success the result field of the
 * ResContactRewardRequireMessage reply is unwrapped for the caller. A failure is forwarded through
 * postFailure without change, so the response lambda sees either the data or the executor's
 * Failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRewardRequireMessage
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRequireMessageData

class RetrieveContactRequireMessage(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        advertiseId: String,
        response: ((BehaviorResult<RewardContactRequireMessageData>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "support/contact/reward/info",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf(
                "advertiseID" to advertiseId
            ),
            responseClass = ResContactRewardRequireMessage::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResContactRewardRequireMessage> {
                override fun onSuccess(success: ResContactRewardRequireMessage) {
                    // Only the result field is passed on, and the outer response object is
                    // dropped.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
