/*
 * Reads whether a cash box is waiting to be opened; the flag is false until makeBody sets it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * Whether the user has a cash box to open.
 */
class ResCashBoxUser : EnvelopeSuccess() {
    var available: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        // A body that is not a JSON object throws JSONException, which leaves available as it was.
        available = JSONObject(responseValue).toBooleanValue("available")
    }
}
