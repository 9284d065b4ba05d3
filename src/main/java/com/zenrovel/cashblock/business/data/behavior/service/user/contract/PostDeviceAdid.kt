/*
 * Posts a device ADID to the user/deviceADID endpoint and reports the outcome only through the
 * caller's callback, not as a return value. Each call builds a new BehaviorExecutor from the
 * context's app id and verifier with a bearer token type, then starts it with execute(). The
 * anonymous IResponse turns the executor's failure or success into a BehaviorResult for the
 * caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

class PostDeviceAdid internal constructor(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        deviceAdid: String,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        BehaviorExecutor(
            behaviorContext.context,
            behaviorContext.appId,
            BlockTokenType.BEARER,
            behaviorContext.behaviorVerifier,
            requestUrl = "user/deviceADID",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf("deviceADID" to deviceAdid),
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                // The executor's Failure is passed on as it is, wrapped by postFailure.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                // The response body holds nothing the caller uses, so success is reported as Unit.
                override fun onSuccess(success: ResVoid) {
                    success.result
                    response.invoke(BehaviorResult.postSuccess(Unit))
                }
            }
        ).execute()
    }
}
