/*
 * Turns a notice response's JSON text into fields: makeBody parses the string into a JSONObject
 * and copies six keys into these properties through the JSONExtension converters.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue

import org.joda.time.DateTime
import org.json.JSONObject

internal class ResNotice : EnvelopeSuccess() {
    /**
     * Both subject and body are lateinit, so reading either before makeBody has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subject: String
    lateinit var body: String
    var readCount: Int = 0
    var displayTop: Boolean = false
    var noticeDateTime: DateTime? = null
    var lastUpdateDateTime: DateTime? = null

    /**
     * If the JSON is malformed, the JSONObject constructor throws JSONException before any field
     * is assigned.
     */
    override fun makeBody(responseValue: String) = JSONObject(responseValue).let {
        subject = it.toStringValue("subject")
        body = it.toStringValue("body")
        readCount = it.toIntValue("readCount")
        displayTop = it.toBooleanValue("displayTop")
        noticeDateTime = it.toDateTimeValue("noticeDateTime")
        lastUpdateDateTime = it.toDateTimeValue("lastUpdateDateTime")
    }
}
