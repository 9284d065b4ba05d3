/*
 * Parses a JSON object response into a single RewardCPCCampaignData. The property holds a
 * default-constructed value until mapper runs, and each mapper call then replaces it.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCCampaignData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRewardCPCCampaign : BehaviorFactory() {
    /**
     * The setter is private, so only mapper can assign this value.
     */
    var bannerRewardCampaign: RewardCPCCampaignData = RewardCPCCampaignData()
        private set

    override fun mapper(responseValue: String) {
        // JSONObject throws JSONException when responseValue is not a JSON object.
        val json = JSONObject(responseValue)
        // The response key "cpcID" feeds the cpcId field.
        this.bannerRewardCampaign = RewardCPCCampaignData(
            cpcId = json.toStringValue("cpcID"),
            imageUrl = json.toStringValue("imageUrl"),
            reward = json.toIntValue("reward"),
            limitSeconds = json.toLongValue("limitSeconds")
        )
    }
}
