/*
 * Fetches the reward-CPC campaign for a device and block service with a GET to
 * advertising/rewardCPC. The participate and complete calls use the same path with POST and PUT.
 * The request is built and executed on each invoke, and the campaign data comes back through the
 * response callback wrapped in BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc.ResRewardCPCCampaign
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCCampaignData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class RetrieveCampaign(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        response: (result: BehaviorResult<RewardCPCCampaignData>) -> Unit,
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/rewardCPC",
            acceptVersion = "1.2.0",
            method = BehaviorExecutor.Method.GET,
            argsHeader = null,
            argsBody = hashMapOf(
                "deviceADID" to deviceAdid,
                "blockServiceID" to blockServiceId,
            ),
            responseClass = ResRewardCPCCampaign::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRewardCPCCampaign> {
                // The executor's Failure is handed to BehaviorResult.postFailure and then straight
                // to the caller; nothing is retried or logged here.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardCPCCampaign) {
                    // Only bannerRewardCampaign is taken from the response, typed as
                    // RewardCPCCampaignData.
                    response.invoke(BehaviorResult.postSuccess(success.bannerRewardCampaign))
                }
            }
        ).execute()
    }
}
