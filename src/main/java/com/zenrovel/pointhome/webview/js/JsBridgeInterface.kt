/*
 * Connects a WebView page to native code. The page calls postMessage with a JSON string, which is
 * parsed on a coroutine. The "initialize" type is answered directly with a built payload, and
 * every other type is passed to TypeStrategies. Replies go back through the send methods, each of
 * which evaluates a script on the main thread only while a WebView is still held. All launches
 * share one SupervisorJob-backed scope, so onDestroy stops pending and future sends at once.
 */
package com.zenrovel.pointhome.webview.js

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.EventBusModule
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the WebView nullably so that onDestroy can release it; every send checks it again inside
 * its coroutine.
 */
internal class JsBridgeInterface(
    private var webView: WebView?,
    private var serviceData: PointHomeServiceData,
) {
    /**
     * Must stay declared above typeStrategies, because its value at construction time is handed to
     * that constructor.
     */
    internal var clientEventBus: IEventBusBehavior<Event> = EventBusModule.provideEventBusBehavior()

    private val typeStrategies: TypeStrategies = TypeStrategies(this, serviceData, clientEventBus)

    val account: PrefRepository.Account = PrefRepository.Account(serviceData.appID)

    /**
     * With a SupervisorJob, a failed launch does not cancel its siblings. The scope has no
     * dispatcher of its own, so launches that name none run on Dispatchers.Default.
     */
    private val supervisor = SupervisorJob()
    private val scope = CoroutineScope(supervisor)
    /**
     * Only the send methods attach this handler; postMessage catches JSONException itself.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogTracer.e { "[NEWJsBridgeHandler] Coroutine error: ${exception.message}" }
    }


    private val NAME = "[NEWJsBridgeHandler]"

    internal fun onDestroy() {
        LogTracer.d { "$NAME onDestroy() called - cancelling coroutines and clearing WebView reference" }
        // Once the job is cancelled, launches on this scope no longer run their bodies, so later
        // send calls do nothing.
        supervisor.cancel()
        webView = null
    }

    internal fun onPause() {
        LogTracer.d { "$NAME onPause() called" }
    }

    internal fun onResumed() {
        LogTracer.d { "$NAME onResumed() called" }
    }


    /**
     * JavaScript invokes this off the main thread; launching returns to the page immediately.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        scope.launch {
            // The flag is cleared before parsing, so even a malformed message resets it.
            this@JsBridgeInterface.account.refreshWhether = false
            LogTracer.d { "$NAME postMessage() -> Received message: $message" }

            try {
                val obj = withContext(Dispatchers.IO) { JSONObject(message) }
                val type = obj.toStringValue("type")
                LogTracer.d { "$NAME postMessage() -> Parsed type: $type" }

                when (type) {
                    "initialize" -> {
                        val callback = obj.toStringValue("callback")
                        val cashButtonOpen = PointHomeSDK.caller == PointHomeSDK.CallResource.BUTTON
                        // Inserted unquoted into the JSON text, so a non-empty value must already
                        // be valid JSON; an empty one becomes the literal "".
                        val zenvitecRouletteUnitID = PointHomeSDK.widgetCustomData.ifEmpty { "\"\"" }
                        // Also inserted raw; an empty login string becomes JSON null.
                        val signinResult = serviceData.loginRaw.ifEmpty { "null" }
                        // Backslashes are doubled before quotes are escaped; reversing the order
                        // would double the backslash added for each quote. For example, it's
                        // becomes it\'s. The single-quoted result is then a JavaScript string
                        // literal.
                        val result: String = "'" +
                            ("{\"serviceID\": \"${serviceData.appID}\", " +
                            "\"cashButtonOpen\": $cashButtonOpen, " +
                            "\"customData\":{\"zenvitecRouletteUnitID\": $zenvitecRouletteUnitID}, " +
                            "\"signinResult\": $signinResult" +
                            "}").replace("\\", "\\\\").replace("'", "\\'") + "'"
                        val response = JSONObject().putResultAndCallback(result, callback)
                        LogTracer.d { "$NAME postMessage() -> Sending callback for initialize: ${response}" }
                        sendCallbackMessage(response)
                    }
                    else -> {
                        LogTracer.d { "$NAME postMessage() -> Delegating type handling to typeStrategies" }
                        // Receives the parsed object so each strategy can read its own fields.
                        typeStrategies.findType(type, obj)
                    }
                }
            } catch (e: JSONException) {
                LogTracer.e { "$NAME postMessage() -> JSON Parsing Error: ${e.message}" }
            }
        }
    }


    internal fun sendCallbackMessage(callbackJson: JSONObject) {
        val result = callbackJson.toStringValue("result")
        val callback = callbackJson.toStringValue("callback")

        LogTracer.d { "$NAME sendCallbackMessage() -> result: $result, callback: $callback" }

        // The result text is spliced in as a raw argument expression, and callback names a
        // property of window.
        scope.launch(exceptionHandler + Dispatchers.Main) {
            webView?.let {
                val script = "javascript:window.$callback($result)"
                it.evaluateJavascript(script) { res ->
                    LogTracer.d { "$NAME sendCallbackMessage() -> JS Response: $res" }
                }
            }
        }
    }

    internal fun sendHostAppMessage(message: JSONObject) {
        LogTracer.d { "$NAME sendHostAppMessage() -> Message: $message" }

        scope.launch(exceptionHandler + Dispatchers.Main) {
            webView?.let {
                // JSONObject's string form is a valid JavaScript object literal, so the page
                // receives an object rather than a string.
                val script = "javascript:window.NativeInterface.Event(${message})"
                it.evaluateJavascript(script) { res ->
                    LogTracer.d { "$NAME sendHostAppMessage() -> JS Result: $res" }
                }
            }
        }
    }

    fun sendOnResumeMessage(widgetID: String = "") {
        LogTracer.d { "$NAME sendOnResumeMessage() -> widgetID: $widgetID" }

        scope.launch(exceptionHandler + Dispatchers.Main) {
            webView?.let {
                // With the default argument, the script calls onResume("").
                val script = "javascript:window.NativeInterface.onResume(\"${widgetID}\")"
                it.evaluateJavascript(script) { res ->
                    LogTracer.d { "$NAME sendOnResumeMessage() -> JS Result: $res" }
                }
            }
        }
    }

    internal fun sendOnclickMessage(message: String) {
        LogTracer.d { "$NAME sendOnclickMessage() -> Message: $message" }

        scope.launch(exceptionHandler + Dispatchers.Main) {
            webView?.let {
                // The message is inserted verbatim, so callers must pass a valid JavaScript
                // expression.
                val script = "javascript:window.NativeInterface.onBannerClick(${message})"
                it.evaluateJavascript(script) { res ->
                    LogTracer.d { "$NAME sendOnclickMessage() -> JS Result: $res" }
                }
            }
        }
    }
}
