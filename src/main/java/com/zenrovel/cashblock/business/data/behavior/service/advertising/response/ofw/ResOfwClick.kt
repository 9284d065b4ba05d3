/*
 * Maps a click response into OfwClickData in result by copying the clickID and landingUrl strings.
 * result keeps its default until mapper runs and is swapped out whole on each call.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwClickData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResOfwClick : BehaviorFactory() {
    var result = OfwClickData()
        private set

    override fun mapper(responseValue: String) {
        val dataObject = JSONObject(responseValue)

        result = OfwClickData(
            clickID = dataObject.toStringValue("clickID"),
            landingURL = dataObject.toStringValue("landingUrl")
        )
    }
}
