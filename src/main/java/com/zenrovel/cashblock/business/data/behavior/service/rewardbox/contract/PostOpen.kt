/*
 * Opens a reward box for a user. Invoking PostOpen builds a BehaviorExecutor POST request to
 * "rewardbox/open" from the shared BehaviorContext and runs it. The executor maps the reply
 * through ResRewardBoxOpen. The callback passes the caller's response lambda either that class's
 * RewardBoxReward result as a success or the executor's Failure as a failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxOpen
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxReward

internal class PostOpen(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        userId: String,
        boxId: String,
        response: (BehaviorResult<RewardBoxReward>) -> Unit
    ) {
        // This request uses a BEARER token. The context's appId goes both to the executor's appId
        // parameter and into the body as "appID", next to the caller's userID and boxID.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            requestUrl = "rewardbox/open",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf(
                "appID" to behaviorContext.appId,
                "userID" to userId,
                "boxID" to boxId,
            ),
            behaviorVerifier = behaviorContext.behaviorVerifier,
            responseClass = ResRewardBoxOpen::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRewardBoxOpen> {
                // Only the mapped RewardBoxReward is forwarded; the ResRewardBoxOpen wrapper is
                // dropped.
                override fun onSuccess(success: ResRewardBoxOpen) = response(BehaviorResult.postSuccess(success.result))
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
            }
        ).execute()
    }

}
