/*
 * Answers a web page's request to check whether the current user may use the service, replying
 * through the callback given to the constructor. execute passes the request to handleUsable, which
 * reads the page's callback id. When PointHomeSDK has a serviceAbleListener, handleUsable calls
 * requestServiceAble with the user key stored for serviceData's app id, and the nested
 * sendCallbackMessage builds the reply. With no listener it answers at once with usable true and
 * message no_callback.
 */
package com.zenrovel.pointhome.webview.js.subtype.request

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class AcceptUserStrategy(
    private val callback: (JSONObject) -> Unit,
    private val serviceData: PointHomeServiceData

) : SubTypeStrategy {

    private val TAG = "[AcceptUserStrategy]"

    /**
     * Turns the text into a JSON string token that can also sit inside a single-quoted literal:
     * JSON escaping is applied first, then backslashes are doubled and single quotes are escaped,
     * so it's becomes "it\'s".
     */
    private fun quoteForLiteral(value: String): String =
        JSONObject.quote(value).replace("\\", "\\\\").replace("'", "\\'")

    private fun handleUsable(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val callbackId = jsonObject.toStringValue("callback")
        fun sendCallbackMessage(usable: Boolean, message: String?) {
            val resultData = when {
                // The result is a single-quoted JSON string literal; message is escaped for both
                // the JSON and the enclosing single-quoted literal.
                message != null -> "'{\"usable\":${usable}, \"message\":${quoteForLiteral(message)}}'"
                else -> "'{\"usable\":${usable}, \"message\":\"\"}'"
            }
            val bridgeResult = JSONObject().putResultAndCallback(result = resultData, callback = callbackId)
            callback(bridgeResult)
        }

        LogTracer.d { "$TAG AcceptUser Bridge is Called. listener is null? : ${PointHomeSDK.serviceAbleListener == null}" }
        if (PointHomeSDK.serviceAbleListener != null) {
            val accountInfo = PrefRepository.Account(appId = serviceData.appID)
            // sendCallbackMessage closes over callbackId, so the reply built from
            // requestServiceAble's result goes back to the page call that asked.
            PointHomeSDK.requestServiceAble(accountInfo.userKey, ::sendCallbackMessage)
        } else {
            LogTracer.e { "$TAG ServiceAbleListener is NOT registered" }
            callback(JSONObject().putResultAndCallback(result = "'{\"usable\":true, \"message\":\"no_callback\"}'", callback = callbackId))
        }
    }

    override suspend fun execute(jsonObject: JSONObject) {
        handleUsable(jsonObject, callback)
    }
}
