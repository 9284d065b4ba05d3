/*
 * Posts JSON messages to the page bridge the way the page script would, and reads each reply from
 * the last script the WebView was asked to evaluate. Messages are routed by type, subject and
 * subType to cash exchange, storage, initialize and event handling. Replies call window.<callback>
 * with a single-quoted JSON string. answerTo compares the script before and after each post, so
 * every reply must differ from the one before it.
 */
package com.zenrovel.pointhome.webview.js

import android.webkit.WebView
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ko-rKR")
class JsBridgeInterfaceTest {

    private val webView = WebView(RuntimeEnvironment.getApplication())
    private val bridge = JsBridgeInterface(webView, PointHomeServiceData(PointHomeSDK.appID, PointHomeSDK.appSecret))

    /**
     * If two posts in a row produce identical scripts, the wait times out, so each call here uses
     * its own callback name.
     */
    private fun answerTo(message: String): String {
        val before = shadowOf(webView).lastEvaluatedJavascript
        bridge.postMessage(message)
        waitUntil { shadowOf(webView).lastEvaluatedJavascript != before }
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun postedMessagesReachTheirStrategiesAndAreAnsweredThroughTheCallback() {
        val exchanged = mutableListOf<String>()
        // The listener answers synchronously with a fixed code; the message's parameter reaches it
        // as the uuid.
        PointHomeSDK.setCashExchangeListener(object : PointHomeSDK.ICashExchangeListener {
            override fun onRequestExchange(uuid: String, result: (String) -> Unit) {
                exchanged.add(uuid)
                result("CODE-7")
            }
        })
        assertEquals(
            "javascript:window.onCash('{\"success\":true, \"code\":\"CODE-7\"}')",
            answerTo("""{"type":"request","subject":"cash","subType":"cash","parameter":"pay-1","callback":"onCash"}""")
        )
        assertEquals(listOf("pay-1"), exchanged)

        // The set parameter is itself a JSON string holding key and value; the get after it reads
        // the same key, so these two calls depend on their order.
        assertEquals(
            "javascript:window.onSet('{\"success\": true}')",
            answerTo("""{"type":"request","subject":"storage","subType":"set","parameter":"{\"key\":\"k\",\"value\":\"v1\"}","callback":"onSet"}""")
        )
        assertEquals(
            "javascript:window.onGet('{\"value\": \"v1\"}')",
            answerTo("""{"type":"request","subject":"storage","subType":"getString","parameter":"k","callback":"onGet"}""")
        )

        // before any sign-in the page still gets a JSON object with its service ID
        val init = answerTo("""{"type":"initialize","callback":"onInit"}""")
        // Stripping the call wrapper leaves the JSON text the page would parse.
        val reply = JSONObject(init.removePrefix("javascript:window.onInit('").removeSuffix("')"))
        assertEquals(PointHomeSDK.appID, reply.getString("serviceID"))
        // isNull accepts either a JSON null or a missing key, so both pass here.
        assertTrue(reply.isNull("signinResult"))

        // Events carry no callback, so they are checked through the log tags their handlers write
        // instead of through a reply.
        bridge.postMessage("""{"type":"event","subject":"system","parameter":"sys-event"}""")
        bridge.postMessage("""{"type":"event","subject":"iframe","parameter":"iframe-event"}""")
        waitUntil { ShadowLog.getLogsForTag("IFrameEvent Log").any { it.msg == "iframe-event" } }
        waitUntil { ShadowLog.getLogsForTag("SystemEvent Log").any { it.msg == "sys-event" } }
    }

    @Test
    fun initializeEscapesAnApostropheInTheSignInResultForThePagesQuotedLiteral() {
        val loginRaw = """{"userName":"O'Neil"}"""
        // A second bridge on the same WebView, built with loginRaw, makes the initialize reply
        // embed the raw login JSON.
        val signedIn = JsBridgeInterface(webView, PointHomeServiceData(PointHomeSDK.appID, PointHomeSDK.appSecret, loginRaw = loginRaw))
        signedIn.postMessage("""{"type":"initialize","callback":"onInit"}""")
        // JUnit builds a new instance and so a new WebView for each test, so the first evaluated
        // script of any kind ends this wait.
        waitUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The apostrophe must be escaped because the reply sits inside a single-quoted JavaScript
        // string; the login object is inserted as raw JSON, not as a quoted string.
        assertTrue(script, script.contains(""""signinResult": {"userName":"O\'Neil"}}')"""))
    }
}
