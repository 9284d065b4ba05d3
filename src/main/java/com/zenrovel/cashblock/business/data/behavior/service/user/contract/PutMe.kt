/*
 * Sends a PUT to user/me with a bearer token through BehaviorExecutor and reports the outcome to
 * the caller's lambda as a BehaviorResult of Unit. The body holds only the arguments passed
 * non-null, so a call with both null sends an empty map. The response is read as ResVoid and its
 * content is not used.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

/**
 * Updates the signed-in user's gender and birth date; a null value is not sent.
 */
class PutMe internal constructor(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        gender: Int?,
        birthDate: String?,
        response: (BehaviorResult<Unit>) -> Unit
    ) {
        // A new executor is built for each call and executed at once. The response lambda is
        // called from whichever of onSuccess or onFailure the executor invokes.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "user/me",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.PUT,
            argsBody = hashMapOf<String, Any>().apply {
                // Keys are added only for non-null arguments, e.g. gender 1 with birthDate null
                // sends a body with only gender set to 1.
                gender?.let { this["gender"] = it }
                birthDate?.let { this["birthDate"] = it }
            },
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    response(BehaviorResult.postSuccess(Unit))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The executor's failure is passed on unchanged, so callers keep its details.
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
