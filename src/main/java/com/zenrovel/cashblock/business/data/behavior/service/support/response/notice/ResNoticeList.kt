/*
 * Parses a response body holding a "notices" array into a list of NoticeData, built the same way
 * as a single notice, and exposes it through result, which only mapper can replace.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResNoticeList : BehaviorFactory() {
    var result: List<NoticeData> = emptyList()
        private set

    override fun mapper(responseValue: String) {
        val items = mutableListOf<NoticeData>()
        // A missing or non-array "notices" skips the loop, leaving result empty. Non-object
        // entries are skipped, so the list may be shorter than the array.
        JSONObject(responseValue).toJSONArrayValue("notices")?.until {
            items += NoticeData(noticeID = it.toStringValue("noticeID"), title = it.toStringValue("title"), content = it.toStringValue("content"))
        }
        result = items
    }
}
