/*
 * Parses the button reply into cash text, icon URL, color and an age-verification flag. All four
 * are set only in makeBody, so reading any of them before it runs throws.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject
import kotlin.properties.Delegates

internal class ResAbleCoin : EnvelopeSuccess() {

    lateinit var cash: String
        private set

    lateinit var colorRes: String
        private set

    lateinit var iconRes: String
        private set

    var needAgeVerification by Delegates.notNull<Boolean>()
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            cash = toStringValue("cash")
            // The JSON key "iconUrl" fills iconRes and the key "color" fills colorRes, so the
            // property names do not match the keys.
            iconRes = toStringValue("iconUrl")
            colorRes = toStringValue("color")
            needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }

}
