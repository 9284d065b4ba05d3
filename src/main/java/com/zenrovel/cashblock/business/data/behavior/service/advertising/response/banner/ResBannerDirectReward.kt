/*
 * Parses a banner direct-reward response into BannerDirectRewardData stored in bannerReward, which
 * each mapper call replaces. Missing rewardable or reward fields fall back to false and 0, so an
 * absent reward reads as not allowed with zero reward.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.banner.entity.BannerDirectRewardData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import org.json.JSONObject

internal class ResBannerDirectReward : BehaviorFactory() {
    var bannerReward = BannerDirectRewardData()
        private set

    override fun mapper(responseValue: String) {
        val dataObject = JSONObject(responseValue)

        bannerReward = BannerDirectRewardData(
            allowReward = dataObject.toBooleanValue("rewardable", defaultValue = false),
            reward = dataObject.toIntValue("reward", 0)
        )
    }
}
