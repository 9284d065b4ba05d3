/*
 * Holds the token pair parsed from a successful login response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

class ResUserLogin : EnvelopeSuccess() {
    /**
     * Reading either token before makeBody has run throws, since both are lateinit.
     */
    lateinit var accessToken: String
        private set
    lateinit var tokenType: String
        private set

    /**
     * The text is parsed as a JSON object, which throws if it is malformed.
     */
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            // The qualified this is needed because inside apply the receiver is the JSONObject.
            this@ResUserLogin.accessToken = toStringValue("accessToken")
            this@ResUserLogin.tokenType = toStringValue("tokenType")
        }
    }
}
