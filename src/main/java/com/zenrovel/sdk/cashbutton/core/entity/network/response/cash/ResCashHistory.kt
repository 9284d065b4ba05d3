/*
 * Parses one cash history page: the button total, the total row count and each row through
 * HistoryCashEntity.from.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * A page of the cash history: the cash earned through the button that day, the rows and their total.
 */
class ResCashHistory : EnvelopeSuccess() {
    var button: Int = 0
        private set
    var history: MutableList<HistoryCashEntity> = mutableListOf()
        private set
    var totalCount: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            button = toIntValue("button")
            totalCount = toIntValue("totalCount")
            val rows = optJSONArray("history")
            // A missing history array gives an empty list, and rows is dereferenced only when its
            // length is above zero. Each makeBody replaces the list, so pages are not appended
            // here.
            history = MutableList(rows?.length() ?: 0) { HistoryCashEntity.from(rows!!.getJSONObject(it)) }
        }
    }
}
