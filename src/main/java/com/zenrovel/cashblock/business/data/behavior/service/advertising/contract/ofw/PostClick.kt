/*
 * Reports a click on an offerwall ad. It builds a request body from the required ids plus
 * whichever optional device details are given, then POSTs it with a bearer token and returns the
 * server's OfwClickData to the caller. The body map is filled completely before the executor is
 * created, because the executor takes it as argsBody.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwClick
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwClickData

internal class PostClick(private val behaviorContext: BehaviorContext) {

    /**
     * The four ids are always sent, and each optional device value is sent only when it is not
     * null. response is last so callers can pass a trailing lambda.
     */
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        advertiseId: String,
        impressionId: String,

        // non-essential
        deviceId: String? = null,
        deviceModel: String? = null,
        deviceNetwork: String? = null,
        deviceOS: String? = null,
        deviceCarrier: String? = null,
        response: (BehaviorResult<OfwClickData>) -> Unit
    ) {
        // These keys are the exact field names placed in the body, so their spelling is part of
        // the request. Because this is a HashMap, the entries have no fixed order. For example,
        // with deviceId = "d1", every other optional value null and empty metaData, the body holds
        // five entries.
        val requestParams = hashMapOf<String, String>(
            "deviceADID" to deviceAdid,
            "advertiseID" to advertiseId,
            "impressionID" to impressionId,
            "blockServiceID" to blockServiceId
        ).also {
            deviceId?.let { modifiedValue -> it["deviceID"] = modifiedValue }
            deviceModel?.let { modifiedValue -> it["deviceModel"] = modifiedValue }
            deviceNetwork?.let { modifiedValue -> it["deviceNetwork"] = modifiedValue }
            deviceOS?.let { modifiedValue -> it["deviceOS"] = modifiedValue }
            deviceCarrier?.let { modifiedValue -> it["deviceCarrier"] = modifiedValue }
            // metaData comes from the shared verifier rather than from the caller. When it is
            // empty, the key is left out instead of being sent blank.
            if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) {
                it["metaData"] = behaviorContext.behaviorVerifier.metaData
            }
        }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/offerwall/click",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = requestParams,
            responseClass = ResOfwClick::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResOfwClick> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResOfwClick) {
                    // The caller receives the result field of ResOfwClick as the success value.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            },
        ).execute()

    }
}
