/*
 * Reads the roulette ranking messages with a GET to roulette/ranking, the same path that
 * PostRankingMessage posts to, and delivers them as a BehaviorResult of a RankingMessageData list.
 * No argument map is built, so the executor is created without argsBody and relies on that
 * parameter's default.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRankingList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockTokenType
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData

/* ktlint-disable no-blank-line-before-rbrace */
internal class RetrieveRankingList(
    private val behaviorContext: BehaviorContext
) {
    operator fun invoke(response: (BehaviorResult<List<RankingMessageData>>) -> Unit) {
        // Failures go to onFailure and are wrapped with BehaviorResult.postFailure; a parsed
        // ResRankingList goes to onSuccess, which passes its result list to the caller.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockTokenType = BlockTokenType.BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            requestUrl = "roulette/ranking",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            responseClass = ResRankingList::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResRankingList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                override fun onSuccess(success: ResRankingList) {
                    response.invoke(BehaviorResult.postSuccess(result = success.result))
                }
            }
        ).execute()
    }
}
