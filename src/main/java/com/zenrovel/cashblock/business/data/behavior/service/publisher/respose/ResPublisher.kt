/*
 * Turns a response body string into PublisherData: mapper parses it as a JSONObject and replaces
 * result with a new PublisherData read from four fields.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher.respose

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResPublisher : BehaviorFactory() {

    /**
     * Stays an empty PublisherData until mapper runs. The private setter lets only this class
     * replace it.
     */
    var result = PublisherData()
        private set

    /**
     * Each read passes a default: -1 for code, empty strings for the two text fields, 0 for
     * retryHours.
     */
    override fun mapper(responseValue: String) = with(JSONObject(responseValue)) {
        result = PublisherData(
            code = toIntValue("code", -1),
            appID = toStringValue("appID", ""),
            appSecret = toStringValue("appSecret", ""),
            retryHours = toIntValue("retryHours", 0),
        )
    }
}
