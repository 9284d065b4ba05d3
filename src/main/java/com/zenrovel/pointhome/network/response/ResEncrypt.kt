/*
 * Holds the token string from an encrypt reply. The token is lateinit, so reading it before
 * makeBody runs throws.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject

internal class ResEncrypt : EnvelopeSuccess() {

    lateinit var token: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            token = toStringValue("token")
        }
    }

}
