/*
 * Posts a birth date string to the user/age endpoint with a bearer token type and hands the
 * outcome to the caller's callback. The string goes out unchanged under the birthDate key, and
 * this class does no format checking of its own. Like the device ADID request, it keeps no state
 * between calls, because each call builds and executes its own BehaviorExecutor.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

class PostVerifyAge internal constructor(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        birthDate: String,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        // Nothing is cached here, so calling twice sends two separate requests.
        BehaviorExecutor(
            behaviorContext.context, behaviorContext.appId, BlockTokenType.BEARER, behaviorContext.behaviorVerifier,
            requestUrl = "user/age",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = hashMapOf("birthDate" to birthDate),
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                // Only the fact of success reaches the caller, and the ResVoid body is not
                // forwarded.
                override fun onSuccess(success: ResVoid) {
                    success.result
                    response.invoke(BehaviorResult.postSuccess(Unit))
                }
            }
        ).execute()
    }
}
