/*
 * Marks a reward-CPC click as complete by sending a PUT with the click id and block service id.
 * The server body is parsed as ResVoid and ignored, so the caller learns only whether the call
 * succeeded or failed.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class PutComplete(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        blockServiceId: String,
        clickId: String,
        response: (BehaviorResult<Unit>) -> Unit,
    ) {
        // No deviceADID is sent here, only clickID and blockServiceID. It uses the same BEARER
        // token and 1.2.0 version as the other rewardCPC requests.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/rewardCPC",
            acceptVersion = "1.2.0",
            method = BehaviorExecutor.Method.PUT,
            argsHeader = null,
            argsBody = hashMapOf(
                "clickID" to clickId,
                "blockServiceID" to blockServiceId
            ),
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // Any content in the ResVoid response is dropped, and success is reported as a
                    // BehaviorResult of Unit.
                    response(BehaviorResult.postSuccess(Unit))
                }
            }
        ).execute()
    }
}
