/*
 * Parses the body of a successful auth code login into four strings and packs them into a
 * ZenrovelAccountData.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The linked app's keys and the user's token, answered for an auth code.
 */
class ResUserLoginAuthCode : EnvelopeSuccess() {
    var appName: String = ""
        private set
    var appID: String = ""
        private set
    var appSecret: String = ""
        private set
    var accessToken: String = ""
        private set

    override fun makeBody(responseValue: String) {
        // A body that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which leaves the fields unchanged.
        JSONObject(responseValue).apply {
            appName = toStringValue("appName")
            appID = toStringValue("appID")
            appSecret = toStringValue("appSecret")
            accessToken = toStringValue("accessToken")
        }
    }

    /**
     * Copies the current values, so call it only after makeBody; before that, all four are empty.
     */
    fun makeAccountData() = ZenrovelAccountData(appName, appID, appSecret, accessToken)
}
