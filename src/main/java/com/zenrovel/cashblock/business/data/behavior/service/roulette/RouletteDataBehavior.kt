/*
 * Groups the five roulette request objects behind one holder that shares a single BehaviorContext,
 * so callers reach each request through a property of Roulette.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.PostRankingMessage
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.Retrieve
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.RetrieveList
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.RetrieveRankingList

/* ktlint-disable no-blank-line-before-rbrace */
internal object RouletteDataBehavior {

    /**
     * Each property is built on first read by Kotlin's synchronized lazy delegate, and the same
     * instance is returned afterwards for this Roulette, so no request object is created until it
     * is used.
     */
    internal class Roulette(behaviorContext: BehaviorContext) {

        val postParticipate: PostParticipate by lazy {
            PostParticipate(behaviorContext)
        }

        val retrieveList: RetrieveList by lazy {
            RetrieveList(behaviorContext)
        }

        val retrieve: Retrieve by lazy {
            Retrieve(behaviorContext)
        }

        val postRankingMessage: PostRankingMessage by lazy {
            PostRankingMessage(behaviorContext)
        }

        val retrieveRankingList: RetrieveRankingList by lazy {
            RetrieveRankingList(behaviorContext)
        }
    }
}
