/*
 * Fetches the list of RewardContactRewardData for the current caller with a GET to
 * support/contact/rewards, using a bearer token type. invoke takes no arguments besides the
 * callback. The ResContactRewardList reply is unwrapped to its result list on success. An executor
 * Failure is forwarded as is, so the response lambda gets exactly one of the two outcomes.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRewardList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

class RetrieveContactRewardList(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        response: ((BehaviorResult<List<RewardContactRewardData>>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "support/contact/rewards",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            responseClass = ResContactRewardList::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResContactRewardList> {
                override fun onSuccess(success: ResContactRewardList) {
                    // The list is passed on exactly as the reply holds it, with no filtering or
                    // copying here.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
