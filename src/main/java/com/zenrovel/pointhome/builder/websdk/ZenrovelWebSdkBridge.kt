/*
 * Receives JSON messages from page script in a WebView and acts on them on the app side.
 * postMessage parses the text, handleAction routes on "type", and each handler then switches on
 * "subject". Only a "request" for "adid" replies, by calling the page function named in
 * "callback"; an "open" for "setting" launches the ad privacy settings screen, and an "auth" for
 * "token" only logs. Unknown values and bad JSON are logged and dropped.
 */
package com.zenrovel.pointhome.builder.websdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.builder.websdk.types.ActionSubject
import com.zenrovel.pointhome.builder.websdk.types.ActionType
import com.zenrovel.pointhome.core.utils.GetAdvertisingIdTask
import com.zenrovel.pointhome.core.utils.toStringValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ZenrovelWebSdkBridge(
    private val context: Context,
    private val webView: WebView
) {

    companion object {
        const val TAG = "ZenrovelWebBridge"
        const val INTERFACE_NAME = "PointHome_WebSDK"

    }

    /**
     * Example message: {"type":"request","subject":"adid","callback":"app.onAdid"}; types that
     * match nothing reach else because fromValue returns null.
     */
    private fun handleAction(jsonObject: JSONObject) {
        val type = jsonObject.toStringValue("type")
        val subject = jsonObject.toStringValue("subject")
        val callback = jsonObject.toStringValue("callback")
        val subType = jsonObject.toStringValue("subType")

        when (ActionType.fromValue(type)) {
            ActionType.REQUEST -> handleRequest(subject, callback)
            ActionType.AUTH -> handleAuth(subject, subType, callback)
            ActionType.OPEN -> handleOpen(subject, subType, callback)
            else -> Log.d(TAG, "Unknown Type: $type")
        }
    }

    private fun handleAuth(subject: String, subType: String, callback: String) {
        try {
            when (ActionSubject.fromValue(subject)) {
                // Each token subType only writes a log line; callback goes unused, so no reply is
                // sent.
                ActionSubject.TOKEN -> when (subType) {
                    "request" -> {
                        Log.e(TAG, "Token request")
                    }
                    "expire" -> {
                        Log.e(TAG, "Token expire")
                    }
                    else -> {
                        Log.e(TAG, "Unknown Auth SubType: $subType")
                    }
                }
                else -> Log.d(TAG, "Unknown Auth Subject: $subject")
            }
        } catch (e: JSONException) {
            Log.e(TAG, "JSON Parsing Error: ${e.message}")
        }
    }

    private fun handleOpen(subject: String, subType: String, callback: String) {
        try {
            when (ActionSubject.fromValue(subject)) {
                ActionSubject.SETTING -> {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity; a device with no handler throws ActivityNotFoundException, which
                    // is caught below and only logged.
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e(TAG, "No activity for ad privacy settings: ${e.message}")
                    }
                }
                else -> {
                    Log.d(TAG,"Unknown Open Subject: $subject")
                }
            }

        } catch (e: JSONException) {
            Log.e(TAG, "JSON Parsing Error: ${e.message}")
        }
    }

    private fun handleRequest(subject: String, callback: String) {
        try {
            when (ActionSubject.fromValue(subject)) {
                ActionSubject.ADID -> {
                    // The ID is fetched in a new coroutine on the main dispatcher, so postMessage
                    // returns before the reply is sent.
                    CoroutineScope(Dispatchers.Main).launch {
                        val adid = GetAdvertisingIdTask.getAdvertisingId(PointHomeSDK.appContext)
                        // The argument is a quoted JavaScript string, so for callback "app.onAdid"
                        // the page runs window["app"]["onAdid"]('{"adid": "..."}') and must parse
                        // the JSON itself.
                        sendCallbackMessage(callback,"'{\"adid\": \"$adid\"}'")
                    }
                }
                else -> {
                    Log.d(TAG,"Unknown Request Subject: $subject")
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, "JSON Parsing Error: ${e.message}")
        }
    }

    private fun sendCallbackMessage(callback: String, result: String) {

        // Bridge methods are called off the UI thread, but evaluateJavascript must run on it,
        // hence the post.
        webView.post {
            val script = "javascript:window${callbackReference(callback)}($result)"
            webView.evaluateJavascript(script) { response ->
                Log.d(TAG, "sendJsMessage() -> Response -> $response")
            }
        }
    }

    /**
     * Splits the dotted path and quotes each segment as a JSON string, so "app.cb" becomes
     * ["app"]["cb"].
     */
    private fun callbackReference(callback: String): String {
        return callback.split('.').joinToString(separator = "") { "[${JSONObject.quote(it)}]" }
    }


    @JavascriptInterface
    fun postMessage(message: String) {
        try {
            val jsonObject = JSONObject(message)
            handleAction(jsonObject)
        } catch (e: JSONException) {
            Log.e(TAG, "JSON Parsing Error: ${e.message}")
        }
    }

}
