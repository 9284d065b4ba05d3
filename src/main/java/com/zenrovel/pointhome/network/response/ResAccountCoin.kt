/*
 * Parses an account coin reply into cash as text, accumulatedCash as an integer and the
 * age-verification flag.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toIntValue
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject
import kotlin.properties.Delegates

internal class ResAccountCoin : EnvelopeSuccess() {

    lateinit var cash: String
        private set

    /**
     * Starts at 0 instead of being lateinit, so getAccumulatedCash returns 0 rather than throwing
     * if it is read before makeBody runs. It is exposed only through that getter.
     */
    private var accumulatedCash: Int = 0

    var needAgeVerification by Delegates.notNull<Boolean>()
        private set

    fun getAccumulatedCash() = accumulatedCash

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            cash = toStringValue("cash")
            accumulatedCash = toIntValue("accumulatedCash")
            needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }

}
