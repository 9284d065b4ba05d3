/*
 * Maps one notice object from a response body into NoticeData, stored in result. Before mapper
 * runs, result has all-empty fields.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResNotice : BehaviorFactory() {
    var result: NoticeData = NoticeData()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        // Each missing or null field becomes an empty string, so a partial body still yields a
        // NoticeData.
        result = NoticeData(noticeID = json.toStringValue("noticeID"), title = json.toStringValue("title"), content = json.toStringValue("content"))
    }
}
