/*
 * Records that an offerwall ad was shown by POSTing its advertise id and block service id with a
 * bearer token. It passes the server's OfwImpressionItemData back to the caller. The executor is
 * built and run in one expression per call, so each invoke is a separate request that shares
 * nothing but the BehaviorContext.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwImpression
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwImpressionItemData

internal class PostImpression(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        blockServiceId: String,
        advertiseId: String,
        response: (BehaviorResult<OfwImpressionItemData>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwall/impression",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf(
                "advertiseID" to advertiseId,
                "blockServiceID" to blockServiceId
            ),
            responseClass = ResOfwImpression::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResOfwImpression> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwImpression) {
                    // The result field of ResOfwImpression becomes the success value, while
                    // failures reach the caller unchanged through postFailure.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            },
        ).execute()
    }
}
