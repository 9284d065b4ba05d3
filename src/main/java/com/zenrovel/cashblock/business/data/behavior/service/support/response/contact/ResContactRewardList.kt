/*
 * Parses a response body holding a "contacts" array into a list of RewardContactRewardData, one
 * per object entry, and exposes it through result, which only mapper can replace.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResContactRewardList : BehaviorFactory() {
    var result: List<RewardContactRewardData> = emptyList()
        private set

    override fun mapper(responseValue: String) {
        val items = mutableListOf<RewardContactRewardData>()
        // A missing, null or non-array "contacts" makes toJSONArrayValue return null, so the loop
        // is skipped and result becomes an empty list. Entries that are not objects are skipped by
        // until.
        JSONObject(responseValue).toJSONArrayValue("contacts")?.until {
            items += RewardContactRewardData(contactID = it.toStringValue("contactID"), title = it.toStringValue("title"), state = it.toIntValue("state"))
        }
        result = items
    }
}
