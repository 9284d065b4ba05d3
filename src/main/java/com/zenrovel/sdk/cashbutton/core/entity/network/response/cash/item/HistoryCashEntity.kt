/*
 * One history row parsed from JSON, with enums that fall back to NONE for unknown text and a time
 * that may be null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * One row of the cash history.
 */
class HistoryCashEntity(
    val historyType: CashHistoryType,
    val historyRelationType: CashHistoryRelationType,
    val description: String,
    val subject: String,
    val cash: Int,
    val createDateTime: DateTime?
) {
    /** Set while binding: the last row of a page that has more rows after it. */
    var hasMoreFooter: Boolean = false

    companion object {
        /**
         * Each field comes from the JSON key of the same name. For example, historyType "cancel"
         * with historyRelationType "accumulate" gives CANCEL and ACCUMULATE, a cancelled
         * accumulation. Unknown type text gives NONE.
         */
        fun from(json: JSONObject) = HistoryCashEntity(
            historyType = CashHistoryType.from(json.toStringValue("historyType")),
            historyRelationType = CashHistoryRelationType.from(json.toStringValue("historyRelationType")),
            description = json.toStringValue("description"),
            subject = json.toStringValue("subject"),
            cash = json.toIntValue("cash"),
            createDateTime = json.toDateTimeValue("createDateTime")
        )
    }
}
