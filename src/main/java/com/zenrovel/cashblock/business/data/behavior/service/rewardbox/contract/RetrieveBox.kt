/*
 * Loads the view data of a single reward box. Invoking RetrieveBox builds a BehaviorExecutor GET
 * request to "rewardbox" from the shared BehaviorContext and runs it. The executor maps the reply
 * through ResRewardBoxView. The callback hands the caller's response lambda either that class's
 * RewardBoxViewData result as a success or the executor's Failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxView
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxViewData

internal class RetrieveBox(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        boxId: String,
        response: (BehaviorResult<RewardBoxViewData>) -> Unit
    ) {
        // The request is authorized with a BEARER token. Its arguments are the context's appId as
        // "appID" and the single caller-given boxID.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            requestUrl = "rewardbox",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf(
                "appID" to behaviorContext.appId,
                "boxID" to boxId,
            ),
            behaviorVerifier = behaviorContext.behaviorVerifier,
            responseClass = ResRewardBoxView::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRewardBoxView> {
                // Only the mapped RewardBoxViewData reaches the caller.
                override fun onSuccess(success: ResRewardBoxView) = response(BehaviorResult.postSuccess(success.result))
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
            }
        ).execute()
    }

}
