/*
 * Turns a single Ofw impression response into OfwImpressionItemData stored in result. mapper reads
 * every field from one flat JSON object. productID and journeyState go through OfwProductType.from
 * and OfwJourneyStateType.from, and clickDateTime goes through toDateTimeValue. The remaining
 * fields are copied as strings or integers.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwImpressionItemData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwJourneyStateType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwProductType
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResOfwImpression : BehaviorFactory() {
    var result = OfwImpressionItemData()
        private set

    override fun mapper(responseValue: String) {
        // Malformed text throws here and leaves the previous result in place.
        val dataObject = JSONObject(responseValue)

        // Only contactState gets an explicit default of -1, so a missing key stays apart from a
        // real state of 0; the other integers use toIntValue's own default.
        result = OfwImpressionItemData(
            advertiseID = dataObject.toStringValue("advertiseID"),
            productID = OfwProductType.from(dataObject.toStringValue("productID")),
            title = dataObject.toStringValue("title"),
            displayTitle = dataObject.toStringValue("displayTitle"),
            iconURL = dataObject.toStringValue("iconUrl"),
            state = dataObject.toIntValue("state"),
            actionName = dataObject.toStringValue("actionName"),
            userGuide = dataObject.toStringValue("userGuide"),
            reward = dataObject.toIntValue("reward"),
            packageName = dataObject.toStringValue("packageName"),
            impressionID = dataObject.toStringValue("impressionID"),
            actionGuide = dataObject.toStringValue("actionGuide"),
            journeyState = OfwJourneyStateType.from(dataObject.toIntValue("journeyState")),
            clickID = dataObject.toStringValue("clickID"),
            clickDateTime = dataObject.toDateTimeValue("clickDateTime"),
            contactState = dataObject.toIntValue("contactState", -1)
        )
    }
}
