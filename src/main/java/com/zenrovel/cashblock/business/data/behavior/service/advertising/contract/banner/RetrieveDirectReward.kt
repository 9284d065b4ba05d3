/*
 * Fetches the banner direct-reward data with an authenticated GET and passes it to the caller as
 * BannerDirectRewardData inside a BehaviorResult. It uses the same path and accept version as
 * PostDirectReward; only the HTTP method differs. Changing the path here therefore leaves the POST
 * side on the old one.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner.ResBannerDirectReward
import com.zenrovel.cashblock.domain.model.banner.entity.BannerDirectRewardData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class RetrieveDirectReward(private val behaviorContext: BehaviorContext) {

    operator fun invoke(response: (BehaviorResult<BannerDirectRewardData>) -> Unit) {
        // The response class given here is the type the callback below is declared for, so
        // changing one means changing the other.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/banner/direct/reward",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            responseClass = ResBannerDirectReward::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResBannerDirectReward> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResBannerDirectReward) {
                    // Only the bannerReward field of the parsed response is passed on; the rest of
                    // the wrapper is dropped. Failures are forwarded unchanged.
                    response.invoke(BehaviorResult.postSuccess(success.bannerReward))
                }
            },
        ).execute()
    }
}
