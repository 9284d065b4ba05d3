/*
 * Reads the single "message" field of a response body into the RewardContactRequireMessageData
 * held in result, which has an empty message until mapper runs.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRequireMessageData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResContactRewardRequireMessage : BehaviorFactory() {
    var result: RewardContactRequireMessageData = RewardContactRequireMessageData()
        private set

    override fun mapper(responseValue: String) {
        // A missing or null "message" gives an empty string. Malformed JSON makes the JSONObject
        // constructor throw before result is replaced.
        result = RewardContactRequireMessageData(message = JSONObject(responseValue).toStringValue("message"))
    }
}
