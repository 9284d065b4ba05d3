/*
 * Parses a JSON object response into a RewardCPCParticipateData holding the clickID and
 * landingUrl. The property keeps its default value until mapper assigns a new one.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCParticipateData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRewardCPCParticipate : BehaviorFactory() {
    var bannerRewardParticipate: RewardCPCParticipateData = RewardCPCParticipateData()
        private set

    override fun mapper(responseValue: String) {
        // JSONObject throws JSONException on input that is not a JSON object.
        val json = JSONObject(responseValue)
        this.bannerRewardParticipate = RewardCPCParticipateData(
            clickID = json.toStringValue("clickID"),
            landingUrl = json.toStringValue("landingUrl")
        )
    }
}
