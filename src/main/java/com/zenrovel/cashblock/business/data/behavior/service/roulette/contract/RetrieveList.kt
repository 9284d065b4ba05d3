/*
 * Loads the list of roulette games with a GET to roulette/games and passes it to the caller as a
 * BehaviorResult of a RouletteData list. Only the app ID is sent as an argument. The executor is
 * set up like the other roulette requests, except that it asks for accept version 1.1.0.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData

/* ktlint-disable no-blank-line-before-rbrace */
internal class RetrieveList(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(response: (BehaviorResult<List<RouletteData>>) -> Unit) {
        val queryMap = hashMapOf("appID" to behaviorContext.appId)
        // Among the roulette calls here, only this one sends accept version 1.1.0; the others send
        // 1.0.0.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "roulette/games",
            acceptVersion = "1.1.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = queryMap,
            responseClass = ResRouletteList::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRouletteList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                // The list in success.result is passed on as received.
                override fun onSuccess(success: ResRouletteList) {
                    response.invoke(BehaviorResult.postSuccess(result = success.result))
                }
            }
        ).execute()
    }
}
