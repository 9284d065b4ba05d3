/*
 * Parses a response body holding a "popups" array into a list of PopupNoticeData with id, image
 * and landing URLs, exposed through result, which only mapper can replace.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.PopupNoticeData
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResPopups : BehaviorFactory() {
    var result: List<PopupNoticeData> = emptyList()
        private set

    override fun mapper(responseValue: String) {
        val items = mutableListOf<PopupNoticeData>()
        // A missing or non-array "popups" leaves result empty. A missing URL field becomes an
        // empty string rather than dropping the entry.
        JSONObject(responseValue).toJSONArrayValue("popups")?.until {
            items += PopupNoticeData(popupID = it.toStringValue("popupID"), imageURL = it.toStringValue("imageURL"), landingURL = it.toStringValue("landingURL"))
        }
        result = items
    }
}
