/*
 * Submits a contact-reward entry for one advertisement. invoke collects the two required values
 * and any non-null optional values into one map. It then hands that map to a BehaviorExecutor set
 * up for a POST to support/contact/reward with a bearer token type, and starts it with execute.
 * The reply type ResVoid carries nothing used here, so success reaches the caller as a
 * BehaviorResult of Unit. A BehaviorExecutor.Failure goes to the caller unchanged. The caller
 * learns the outcome only through the response lambda, since invoke returns nothing.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

class PostContactReward(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        contactId: String? = null,
        advertiseId: String,
        title: String? = null,
        contents: String? = null,
        state: Int? = null,
        resultMsgType: Int? = null,
        deviceId: String? = null,
        deviceAdid: String,
        phone: String? = null,
        userName: String? = null,
        response: ((BehaviorResult<Unit>) -> Unit)
    ) {
        // advertiseId and deviceAdid are the only non-null parameters, so advertiseID and
        // deviceADID are always in the body. The map is typed Any because later entries mix String
        // and Int values.
        val params = hashMapOf<String, Any>(
            "advertiseID" to advertiseId,
            "deviceADID" to deviceAdid,

            )
        // Each optional value is added only when it is non-null, so a null drops its key rather
        // than sending a null. For example, passing only state = 2 among the optionals gives three
        // keys: advertiseID, deviceADID and state.
        contactId?.let { params["contactID"] = it }
        title?.let { params["title"] = it }
        contents?.let { params["contents"] = it }
        state?.let { params["state"] = it }
        resultMsgType?.let { params["resultMsgType"] = it }
        deviceId?.let { params["deviceID"] = it }
        phone?.let { params["phone"] = it }
        userName?.let { params["userName"] = it }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "support/contact/reward",
            acceptVersion = "1.1.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = params,
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    response(BehaviorResult.postSuccess(Unit))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
