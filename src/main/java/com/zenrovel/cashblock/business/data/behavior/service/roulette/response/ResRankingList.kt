/*
 * Builds RankingMessageData entries from a JSON array response, reading nickname, rewardText and
 * createDateTime from each item. mapper is the BehaviorFactory override that fills result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResRankingList : BehaviorFactory() {

    /**
     * Starts empty, and each mapper call appends to it, so entries from earlier calls stay in the
     * list.
     */
    val result: MutableList<RankingMessageData> = ArrayList()

    override fun mapper(responseValue: String) {
        // The JSONArray constructor throws JSONException when the text is not a JSON array, so in
        // that case nothing is added. Otherwise items are added in array order.
        JSONArray(responseValue).until { jobItem ->
            result.add(
                RankingMessageData(
                    jobItem.toStringValue("nickname"),
                    jobItem.toStringValue("rewardText"),
                    jobItem.toDateTimeValue("createDateTime")
                )
            )
        }
    }
}
