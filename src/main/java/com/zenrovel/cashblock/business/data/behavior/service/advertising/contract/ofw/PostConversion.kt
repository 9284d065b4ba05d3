/*
 * Reports an offerwall conversion. The four required ids go into the body, up to two optional
 * device values are added when they are not null, and the map is POSTed with a bearer token. The
 * caller gets only success or failure, as a BehaviorResult<Unit>. Unlike PostClick, this body
 * never carries the verifier's metaData and takes no model, OS or carrier values.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class PostConversion(private val behaviorContext: BehaviorContext) {

    /**
     * Null defaults let callers omit either device value, and response stays last so a trailing
     * lambda can be used.
     */
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        advertiseId: String,
        clickId: String,

        // non-essential
        deviceId: String? = null,
        deviceNetwork: String? = null,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        // With deviceId = null and deviceNetwork = "wifi", the body ends up with five entries: the
        // four ids plus deviceNetwork.
        val requestParams = hashMapOf<String, String>(
            "deviceADID" to deviceAdid,
            "advertiseID" to advertiseId,
            "clickID" to clickId,
            "blockServiceID" to blockServiceId
        ).also {
            deviceId?.let { modifiedValue -> it["deviceID"] = modifiedValue }
            deviceNetwork?.let { modifiedValue -> it["deviceNetwork"] = modifiedValue }
        }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwall/conversion",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = requestParams,
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // The result field of ResVoid is passed on as the success value; failures are
                    // forwarded unchanged.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            },
        ).execute()

    }
}
