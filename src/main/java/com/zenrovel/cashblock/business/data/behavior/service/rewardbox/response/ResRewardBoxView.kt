/*
 * Maps a single reward box's response to RewardBoxViewData, using the same "boxID", "title" and
 * "count" keys as each list item.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxViewData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRewardBoxView : BehaviorFactory() {
    var result: RewardBoxViewData = RewardBoxViewData()
        private set

    override fun mapper(responseValue: String) {
        // Malformed JSON throws here, so result keeps its last value, initially the default
        // RewardBoxViewData().
        val json = JSONObject(responseValue)
        result = RewardBoxViewData(boxID = json.toStringValue("boxID"), title = json.toStringValue("title"), count = json.toIntValue("count"))
    }
}
