/*
 * Maps a reward-box list response to RewardBoxListData items, one per object in its "boxes" array.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResRewardBoxList : BehaviorFactory() {
    var result: List<RewardBoxListData> = emptyList()
        private set

    override fun mapper(responseValue: String) {
        val items = mutableListOf<RewardBoxListData>()
        // When toJSONArrayValue gives null, the loop is skipped and result becomes an empty list.
        JSONObject(responseValue).toJSONArrayValue("boxes")?.until {
            items += RewardBoxListData(boxID = it.toStringValue("boxID"), title = it.toStringValue("title"), count = it.toIntValue("count"))
        }
        // Items are gathered locally and assigned once, so a repeated mapper call replaces the
        // list rather than appending to it.
        result = items
    }
}
