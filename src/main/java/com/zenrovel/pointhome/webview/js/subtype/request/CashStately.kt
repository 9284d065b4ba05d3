/*
 * Handles a web page's cash exchange request. For subType cash it treats parameter as the payment
 * id and passes it to PointHomeSDK.webRequestExchange together with the nested
 * sendCallbackMessage. That function turns the returned code into a single-quoted JSON literal
 * with success true and sends it with the page's callback id through the constructor's callback.
 * Other subTypes are only logged.
 */
package com.zenrovel.pointhome.webview.js.subtype.request

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class CashStately(private val callback: (JSONObject) -> Unit) : SubTypeStrategy {

    internal val TAG = "[CashStately]"

    private fun handleExchangeCash(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val paymentId = jsonObject.toStringValue("parameter")
        val callbackId = jsonObject.toStringValue("callback")
        fun sendCallbackMessage(code: String) {
            // code is quoted as a JSON string, then backslashes are doubled and single quotes
            // escaped so the JSON survives inside the single-quoted literal. On an exception the
            // reply is success false with no code.
            val result = try {
                "'{\"success\":true, \"code\":${JSONObject.quote(code).replace("\\", "\\\\").replace("'", "\\'")}}'"
            } catch (e: Exception) {
                LogTracer.e { "$TAG webRequestExchange Exception : $e" }
                "'{\"success\":false}'"
            }
            LogTracer.d { "$TAG handleExchangeCash :: sendCallbackMessage() -> result : $result, callback: $callbackId" }
            val bridgeResult = JSONObject().putResultAndCallback(result = result, callback = callbackId)
            callback(bridgeResult)
        }

        PointHomeSDK.webRequestExchange(paymentId, ::sendCallbackMessage)
    }

    override suspend fun execute(jsonObject: JSONObject) {
        when (jsonObject.toStringValue("subType")) {
            "cash" -> {
                handleExchangeCash(jsonObject, callback)
            }
            else -> {
                LogTracer.e { "$TAG Undefined SubType ${jsonObject.toStringValue("subType")}" }
            }
        }
    }
}
