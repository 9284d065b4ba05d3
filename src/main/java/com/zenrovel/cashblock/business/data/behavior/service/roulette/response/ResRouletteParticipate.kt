/*
 * Parses the response to a participate call, a single JSON object, into one
 * RouletteParticipateData holding the participate ID, reward ID, reward grade and reward text.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRouletteParticipate : BehaviorFactory() {

    /**
     * Holds an empty default until mapper replaces it. The private setter means only mapper can
     * change it, and each call overwrites the previous value.
     */
    var result = RouletteParticipateData()
        private set

    override fun mapper(responseValue: String) {
        JSONObject(responseValue).run {
            result = RouletteParticipateData(
                this.toStringValue("participateID"),
                this.toStringValue("rewardID"),
                this.toIntValue("rewardGrade"),
                this.toStringValue("rewardText")
            )
        }
    }
}
