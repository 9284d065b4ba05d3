/*
 * Handles a sign-in request. It reads the payload under "parameter" and the callback name under
 * "callback", then passes the payload and the service data to SessionFunctions.webRequestSignIn.
 * The result, wrapped with the callback name, goes to the callback given at construction. execute
 * only launches this work on a new coroutine.
 */
package com.zenrovel.pointhome.webview.js.subtype.auth

import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.network.entity.SessionFunctions
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SignInStrategy(
    private val callback: (JSONObject) -> Unit,
    private val serviceData: PointHomeServiceData
) : SubTypeStrategy {
    private val TAG = "[SignInStrategy]"
    private suspend fun handleSignIn(jsonObject: JSONObject) {
        val payload = jsonObject.toStringValue("parameter")
        val callbackName = jsonObject.toStringValue("callback")
        LogTracer.d { "$TAG handleSignIn() called with payload: $payload, callback: $callbackName" }
        val resultJson = try {
            SessionFunctions.webRequestSignIn(payload, serviceData)
        } catch (e: Exception) {
            LogTracer.e { "$TAG handleSignIn Exception: ${e.message}" }
            // Any Exception becomes a JSON string with success false and its message. A null
            // message is written as the text null, because toString on a null String gives that.
            JSONObject().put("success", false).put("error", e.message.toString()).toString()
        }
        val response = putResultAndCallback(JSONObject(), resultJson, callbackName)
        callback.invoke(response)
        LogTracer.d { "$TAG handleSignIn() callback invoked" }
        return
    }

    // Runs the sign-in in its own scope; returns without waiting for it.
    override suspend fun execute(jsonObject: JSONObject) {
        // Because the work runs on Dispatchers.IO, the callback is invoked on a background thread
        // and cannot assume the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            LogTracer.d { "$TAG execute() called with jsonObject: $jsonObject" }
            handleSignIn(jsonObject)
        }
    }
}
