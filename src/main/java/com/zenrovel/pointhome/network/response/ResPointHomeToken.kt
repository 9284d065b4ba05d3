/*
 * Decodes a sign-in or sign-up reply into the token, account ID, guest flag and agreement result.
 * It also keeps the whole parsed object as a string.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject
import kotlin.properties.Delegates

internal class ResPointHomeToken : EnvelopeSuccess() {

    lateinit var token: String
        private set

    var isGuest by Delegates.notNull<Boolean>()
        private set

    var isUserAgreeSuccess by Delegates.notNull<Boolean>()
        private set

    lateinit var loginRawData: String
        private set

    lateinit var userID: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            // userID comes from "accountID" and isUserAgreeSuccess comes from "success".
            // loginRawData is the parsed object turned back into a string, not the original input
            // text.
            userID = toStringValue("accountID")
            token = toStringValue("token")
            isGuest = toBooleanValue("isGuest")
            isUserAgreeSuccess = toBooleanValue("success")
            loginRawData = this.toString()
        }
    }

}
