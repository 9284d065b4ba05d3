/*
 * Maps the response to opening a reward box to RewardBoxReward, reading "rewardText" and "reward".
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxReward
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRewardBoxOpen : BehaviorFactory() {
    var result: RewardBoxReward = RewardBoxReward()
        private set

    override fun mapper(responseValue: String) {
        // Malformed JSON makes JSONObject throw before result is touched, so result keeps its
        // default RewardBoxReward().
        val json = JSONObject(responseValue)
        result = RewardBoxReward(rewardText = json.toStringValue("rewardText"), reward = json.toIntValue("reward"))
    }
}
