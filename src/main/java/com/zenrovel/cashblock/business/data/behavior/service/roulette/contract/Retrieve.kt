/*
 * Fetches a single roulette game with a GET to roulette/game and delivers it to the caller as a
 * BehaviorResult of RouletteData. The app ID and roulette ID go into the argument map. A
 * BehaviorExecutor carries out the call with the shared context and the bearer token type, and its
 * callback maps each branch to a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteView
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData

/* ktlint-disable no-blank-line-before-rbrace */
internal class Retrieve(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(
        rouletteId: String,
        response: (BehaviorResult<RouletteData>) -> Unit
    ) {
        // appID is sent in the arguments and is also passed to the executor on its own; the map
        // becomes the argsBody of a GET request.
        val queryMap = hashMapOf(
            "appID" to behaviorContext.appId,
            "rouletteID" to rouletteId
        )
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "roulette/game",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = queryMap,
            responseClass = ResRouletteView::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRouletteView> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                // The result field of ResRouletteView is handed on as the RouletteData.
                override fun onSuccess(success: ResRouletteView) {
                    response.invoke(BehaviorResult.postSuccess(result = success.result))
                }
            }
        ).execute()
    }
}
