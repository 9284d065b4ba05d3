/*
 * Registers a reward-CPC participation by POSTing the CPC id, device ADID and block service id,
 * plus verifier metadata when there is any. The participation data comes back through a callback.
 * This call shares the advertising/rewardCPC path and the 1.2.0 accept version with the campaign
 * lookup and completion calls in this package; only the Method value tells them apart.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc.ResRewardCPCParticipate
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCParticipateData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class PostParticipate(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        cpcId: String,
        response: (result: BehaviorResult<RewardCPCParticipateData>) -> Unit,
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/rewardCPC",
            acceptVersion = "1.2.0",
            method = BehaviorExecutor.Method.POST,
            argsHeader = null,
            argsBody = hashMapOf(
                "cpcID" to cpcId,
                "deviceADID" to deviceAdid,
                "blockServiceID" to blockServiceId
            ).apply {
                // metaData is read from the shared behaviorVerifier at call time and added only
                // when it is not empty. An empty value leaves the key out of the body entirely
                // instead of sending it blank.
                if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) {
                    put("metaData", behaviorContext.behaviorVerifier.metaData)
                }
            },
            responseClass = ResRewardCPCParticipate::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRewardCPCParticipate> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardCPCParticipate) {
                    // The callback receives success.bannerRewardParticipate, not a result field as
                    // in the offerwall requests.
                    response.invoke(BehaviorResult.postSuccess(success.bannerRewardParticipate))
                }
            }
        ).execute()
    }
}
