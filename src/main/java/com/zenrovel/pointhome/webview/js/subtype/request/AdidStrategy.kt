/*
 * Replies to a web page's request for the advertising id, which is fetched through
 * GetAdvertisingIdTask with the SDK's app context. The id is placed unescaped in a single-quoted
 * JSON literal and sent with the page's callback id.
 */
package com.zenrovel.pointhome.webview.js.subtype.request

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.GetAdvertisingIdTask
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class AdidStrategy(private val callback: (JSONObject) -> Unit) : SubTypeStrategy {

    companion object {
        private const val TAG = "[SettingStrategy]"
    }

    private suspend fun handleAdid(jsonObject: JSONObject) {
        val callbackId = jsonObject.toStringValue("callback")
        try {
            val adid = GetAdvertisingIdTask.getAdvertisingId(PointHomeSDK.appContext)
            val result = "'{\"adid\": \"$adid\"}'"
            val responseObj = JSONObject().putResultAndCallback(result = result, callback = callbackId)
            callback(responseObj)
        } catch (e: Exception) {
            LogTracer.e { "$TAG AdidStrategy Exception: ${e.message}" }
            val responseObj = JSONObject().putResultAndCallback(result = "'{\"adid\": \"\"}'", callback = callbackId)
            callback(responseObj)
        }
    }

    override suspend fun execute(jsonObject: JSONObject) {
        handleAdid(jsonObject)
    }
}
