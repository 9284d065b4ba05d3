/*
 * Passes the message's parameter field as a string to PointHomeSDK.webRequestSystemEvent. It
 * differs from the iframe strategy only in the SDK method it calls, and it holds no state of its
 * own.
 */
package com.zenrovel.pointhome.webview.js.subtype.event

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class SystemEventStrategy : SubTypeStrategy {

    private val TAG = "[SystemEventStrategy]"

    override suspend fun execute(jsonObject: JSONObject) {
        val params = jsonObject.toStringValue("parameter")
        LogTracer.d { "$TAG execute() - Call with params: $params" }
        PointHomeSDK.webRequestSystemEvent(params)
    }
}
