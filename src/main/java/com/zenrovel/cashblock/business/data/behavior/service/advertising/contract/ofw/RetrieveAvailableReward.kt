/*
 * Fetches the offerwall available-reward data for one device and block service by building a
 * single BehaviorExecutor GET request and running it. The outcome reaches the caller only through
 * the response callback, wrapped in BehaviorResult, because invoke itself returns nothing. A new
 * executor is built on every call.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwAvailableReward
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAvailableRewardData

internal class RetrieveAvailableReward(
    private val behaviorContext: BehaviorContext
) {

    /**
     * Each argument becomes one body entry: deviceAdid as deviceADID and blockServiceId as
     * serviceID. This endpoint uses the key serviceID where the other requests in this package use
     * blockServiceID.
     */
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        response: (result: BehaviorResult<OfwAvailableRewardData>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwalls/available",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsHeader = null,
            argsBody = hashMapOf(
                Pair("deviceADID", deviceAdid),
                Pair("serviceID", blockServiceId)
            ),
            responseClass = ResOfwAvailableReward::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResOfwAvailableReward> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwAvailableReward) {
                    // Only success.result is passed on; the ResOfwAvailableReward wrapper itself
                    // is dropped.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
