/*
 * Sends a POST to roulette/participate with the roulette ID and, when present, the verifier's
 * metadata, and hands the outcome to the caller's callback. The body map is built first. A
 * BehaviorExecutor is then configured with the shared context and the bearer token type and
 * started with execute. Its IResponse callback turns either branch into a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteParticipate
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData

/* ktlint-disable no-blank-line-before-rbrace */
internal class PostParticipate(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
        rouletteId: String,
        response: (BehaviorResult<RouletteParticipateData>) -> Unit
    ) {
        // The metaData entry is added only when the verifier's value is non-empty; otherwise the
        // body holds just the rouletteID key, e.g. {rouletteID=r1}.
        val queryMap = hashMapOf("rouletteID" to rouletteId).apply {
            behaviorContext.behaviorVerifier.metaData.takeIf { it.isNotEmpty() }?.let { put("metaData", it) }
        }
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "roulette/participate",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            argsBody = queryMap,
            responseClass = ResRouletteParticipate::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRouletteParticipate> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                // Only the result field of the parsed response reaches the caller.
                override fun onSuccess(success: ResRouletteParticipate) {
                    response.invoke(BehaviorResult.postSuccess(result = success.result))
                }
            }
        ).execute()
    }
}
