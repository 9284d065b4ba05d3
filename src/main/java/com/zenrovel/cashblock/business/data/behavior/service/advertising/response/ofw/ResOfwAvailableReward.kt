/*
 * Maps a response's totalAvailableReward integer into OfwAvailableRewardData held in result,
 * replaced on each mapper call. Malformed text throws in the JSONObject constructor before result
 * changes.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAvailableRewardData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import org.json.JSONObject

internal class ResOfwAvailableReward : BehaviorFactory() {
    var result = OfwAvailableRewardData()
        private set

    override fun mapper(responseValue: String) {
        val dataObject = JSONObject(responseValue)

        result = OfwAvailableRewardData(
            totalAvailableReward = dataObject.toIntValue("totalAvailableReward")
        )
    }
}
