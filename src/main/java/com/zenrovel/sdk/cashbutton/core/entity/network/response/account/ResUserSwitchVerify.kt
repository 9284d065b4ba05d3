/*
 * Parses the switch verification answer into a single flag.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * Whether the signed-in user may switch to the account of an auth code.
 */
class ResUserSwitchVerify : EnvelopeSuccess() {
    var switchAvailable: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        // Stays false until makeBody runs. Text that is not a JSON object throws JSONException
        // from the constructor.
        switchAvailable = JSONObject(responseValue).toBooleanValue("switchAvailable")
    }
}
