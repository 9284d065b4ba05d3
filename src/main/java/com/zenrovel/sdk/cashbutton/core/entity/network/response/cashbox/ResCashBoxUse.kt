/*
 * Reads the cash an opened box granted; the amount stays 0 until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

/**
 * The cash an opened cash box gave.
 */
class ResCashBoxUse : EnvelopeSuccess() {
    var cash: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        // Text that is not a JSON object throws from the JSONObject constructor.
        cash = JSONObject(responseValue).toIntValue("cash")
    }
}
