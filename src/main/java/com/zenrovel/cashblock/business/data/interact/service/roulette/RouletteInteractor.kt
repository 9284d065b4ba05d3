/*
 * Wraps roulette operations as callback calls: joining a roulette, posting a ranking message, and
 * reading one roulette, every roulette or the ranking list. Each method forwards its arguments to
 * a RouletteDataBehavior.Roulette created lazily from the inherited behaviorContext. It then
 * routes the behavior's result, with the caller's callback, through the inherited sendResponse.
 */
package com.zenrovel.cashblock.business.data.interact.service.roulette

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.roulette.RouletteDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData

object RouletteInteractor {

    /**
     * The behavior field uses Kotlin's default synchronized lazy, so it is created once, on the
     * first API call. Two threads making that first call together still share one instance.
     */
    class Roulette(
        context: Context,
        blockConfig: IBlockConfig
    ) : InteractDataContract(context, blockConfig) {

        // private

        private val behavior: RouletteDataBehavior.Roulette by lazy { RouletteDataBehavior.Roulette(behaviorContext = behaviorContext) }

        // api functions

        fun postParticipate(
            rouletteId: String,
            response: (InteractDataResult<RouletteParticipateData>) -> Unit
        ) {
            behavior.postParticipate(rouletteId) {
                sendResponse(result = it, response = response)
            }
        }

        /**
         * The result type is Unit, so a posted ranking message returns no payload to the callback.
         */
        fun postRankingMessage(
            participateId: String,
            message: String,
            response: (InteractDataResult<Unit>) -> Unit
        ) {
            // participateId then message are passed by position; both are String, so reordering
            // either signature would swap them silently.
            behavior.postRankingMessage(
                participateId,
                message
            ) {
                sendResponse(result = it, response = response)
            }
        }

        fun retrieve(
            rouletteId: String,
            response: (InteractDataResult<RouletteData> ) -> Unit
        ) {
            behavior.retrieve(rouletteId) {
                sendResponse(result = it, response = response)
            }
        }

        /**
         * Sends no id, filter or paging values; the list returned is whatever the behavior's
         * retrieveList yields.
         */
        fun retrieveList(
            response: (InteractDataResult<List<RouletteData>> ) -> Unit
        ) {
            behavior.retrieveList {
                sendResponse(result = it, response = response)
            }
        }

        fun retrieveRankingList(
            response: (InteractDataResult<List<RankingMessageData>> ) -> Unit
        ) {
            // Like retrieveList, no arguments go to the behavior here.
            behavior.retrieveRankingList {
                sendResponse(result = it, response = response)
            }
        }

    }

}
