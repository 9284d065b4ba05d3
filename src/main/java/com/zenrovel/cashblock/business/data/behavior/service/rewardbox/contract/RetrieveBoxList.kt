/*
 * Loads a list of reward boxes, optionally narrowed to given ids. Invoking RetrieveBoxList builds
 * a BehaviorExecutor GET request to "rewardbox/list" with a BEARER token and runs it. The executor
 * maps the reply through ResRewardBoxList. The callback passes either that class's list result as
 * a success or the executor's Failure to the caller's response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData

internal class RetrieveBoxList(private val behaviorContext: BehaviorContext) {

    /**
     * boxId defaults to null, so callers may pass only the response lambda.
     */
    operator fun invoke(
        boxId: List<String>? = null,
        response: (BehaviorResult<List<RewardBoxListData>>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            requestUrl = "rewardbox/list",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf<String, String>().apply {
                put("appID", behaviorContext.appId)
                // A null or empty list leaves out the boxID key entirely, so the request carries
                // only appID.
                if (!boxId.isNullOrEmpty()) {
                    // Ids are sent as one comma-joined value; for example, ["a","b"] becomes
                    // "a,b".
                    put("boxID", boxId.joinToString(","))
                }
            },
            behaviorVerifier = behaviorContext.behaviorVerifier,
            responseClass = ResRewardBoxList::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRewardBoxList> {
                override fun onSuccess(success: ResRewardBoxList) = response(BehaviorResult.postSuccess(success.result))
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
            }
        ).execute()
    }
}
