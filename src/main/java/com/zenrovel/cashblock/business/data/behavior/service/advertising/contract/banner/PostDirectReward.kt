/*
 * Sends an authenticated POST with no body to the banner direct-reward path and reports only
 * whether it worked. Each call builds one BehaviorExecutor from the shared BehaviorContext (its
 * context, app id and verifier, with a bearer token) and hands the outcome to the caller's lambda
 * as a BehaviorResult<Unit>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType

internal class PostDirectReward(private val behaviorContext: BehaviorContext) {

    operator fun invoke(response: (BehaviorResult<Unit>) -> Unit) {
        // A new executor is created on every invoke, so nothing carries over between calls; the
        // class keeps only the context.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "advertising/banner/direct/reward",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            responseClass = ResVoid::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // The ResVoid payload is ignored and Unit is reported, so callers learn that
                    // the call succeeded but receive no data.
                    response.invoke(BehaviorResult.postSuccess(Unit))
                }
            },
        ).execute()
    }
}
