/*
 * Tells the server an offerwall ad was closed by POSTing its advertise id with a bearer token. The
 * caller gets only success or failure, as a BehaviorResult<Unit>. Unlike the click and conversion
 * calls, the body has a single entry and carries no device details or metadata.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class PostClose(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        advertiseId: String, response: (BehaviorResult<Unit>) -> Unit
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwall/close",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf("advertiseID" to advertiseId),
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // The result field of ResVoid is passed on as the success value.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            },
        ).execute()

    }
}
