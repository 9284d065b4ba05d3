/*
 * Handles a sign-up request. It reads the payload under "parameter" and the callback name under
 * "callback", then passes the payload and the service data to SessionFunctions.webRequestSignUp.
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

internal class SignUpStrategy(
    private val callback: (JSONObject) -> Unit,
    private val serviceData: PointHomeServiceData
) : SubTypeStrategy {
    private val TAG = "[SignUpStrategy]"

    private suspend fun handleSignUp(jsonObject: JSONObject) {
        val payload = jsonObject.toStringValue("parameter")
        val callbackName = jsonObject.toStringValue("callback")
        LogTracer.d { "$TAG handleSignUp() called with payload: $payload, callback: $callbackName" }
        val resultJson = try {
            SessionFunctions.webRequestSignUp(payload, serviceData)
        } catch (e: Exception) {
            LogTracer.e { "$TAG handleSignUp Exception: ${e.message}" }
            // A failure takes the same path as a success, as a JSON string with success false and
            // the message. A null message becomes the text null.
            JSONObject().put("success", false).put("error", e.message.toString()).toString()
        }
        val response = putResultAndCallback(JSONObject(), resultJson, callbackName)
        callback.invoke(response)
        LogTracer.d { "$TAG handleSignUp() callback invoked" }
    }

    // Runs the sign-up in its own scope; returns without waiting for it.
    override suspend fun execute(jsonObject: JSONObject) {
        // Unlike sign-in, this uses Dispatchers.Main, so the callback is invoked on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            LogTracer.d { "$TAG execute() called with jsonObject: $jsonObject" }
            handleSignUp(jsonObject)
        }
    }
}
