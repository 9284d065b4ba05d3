/*
 * Keeps the full parsed profile object and copies its "signinResult" entry out as a string into
 * loginRaw.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject

internal class ResProfile : EnvelopeSuccess() {

    lateinit var loginRaw: String
        private set

    lateinit var profileData: JSONObject
        private set

    override fun makeBody(responseValue: String) {
        // Invalid JSON throws at this line, before either field is set.
        profileData = JSONObject(responseValue)
        loginRaw = profileData.toStringValue("signinResult")
    }

}
