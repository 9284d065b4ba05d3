/*
 * Routes a JavaScript "open" request by its subType: "internal" posts an in-app browser event on
 * the event bus, and "external" hands the URL to the system through a browsable VIEW intent. Both
 * paths report a success flag to the callback given to the constructor, keyed by the request's
 * callback ID. The internal path suspends and switches to the main dispatcher before calling back.
 * The external path calls back on whatever thread called execute.
 */
package com.zenrovel.pointhome.webview.js.subtype.open

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Strategy for handling Browser SubTypes
 */
class BrowserStrategy(
    private val callback: (JSONObject) -> Unit,
    private val realBus: IEventBusBehavior<Event>
) : SubTypeStrategy {

    companion object {
        private const val TAG = "[BrowserStrategy]"
    }

    /**
     * Any subType other than "internal" or "external" is only logged, so the caller never gets a
     * callback for that request.
     */
    override suspend fun execute(jsonObject: JSONObject) {
        when (jsonObject.toStringValue("subType")) {
            "internal" -> handleInAppBrowser(jsonObject, callback)
            "external" -> handleExternalBrowser(jsonObject, callback)
            else -> LogTracer.e { "$TAG Undefined SubType ${jsonObject.toStringValue("subType")}" }
        }
    }

    /**
     * Handles external browser opening with specific JSON parameter structure.
     *
     * This method:
     * - Extracts callback ID and URL from JSON
     * - Validates URL format
     * - Opens the URL with a browsable VIEW intent
     * - Always sends a result to the callback
     *
     * @param jsonObject JSON containing URL and callback information
     * @param callback Function to execute with result JSON
     *
     * Example input JSON:
     * {
     *   "parameter": "https://www.example.com",
     *   "callback": "callbackId"
     * }
     */
    private fun handleExternalBrowser(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val callbackId = jsonObject.toStringValue("callback")
        val urlString = jsonObject.toStringValue("parameter")
        // Any exception from parsing becomes null, and the check below turns null into a false
        // result before any intent is built.
        val uri = try {
            Uri.parse(urlString)
        } catch (cause: Exception) {
            LogTracer.e { "$TAG handleExternalBrowser invalid URI: ${cause.message}" }
            null
        }
        if (uri == null) {
            callback(JSONObject().putResultAndCallback("'{\"success\": false}'", callbackId))
            return
        }
        // NEW_TASK is required because the activity is started from a non-Activity context.
        // BROWSABLE limits matches to activities that accept links opened from a browser.
        val rawBrowserIntent = Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addCategory(Intent.CATEGORY_BROWSABLE)
        LogTracer.d { "$TAG OUT_BROWSER action received, URL: $uri" }
        // The true result is sent only after startActivity returns. No matching activity raises
        // ActivityNotFoundException, and any other failure falls through to the generic catch;
        // both report false.
        try {
            PointHomeSDK.appContext.startActivity(rawBrowserIntent)
            callback(JSONObject().putResultAndCallback("'{\"success\": true}'", callbackId))
            LogTracer.d { "$TAG External browser opened successfully with REQUIRE_BROWSER" }
        } catch (e: ActivityNotFoundException) {
            LogTracer.w { "$TAG No non-browser handler, falling back or reporting failure: ${e.localizedMessage}" }
            callback(JSONObject().putResultAndCallback("'{\"success\": false}'", callbackId))
        } catch (e: Exception) {
            LogTracer.e { "$TAG Error opening external browser, Error: ${e.localizedMessage}" }
            callback(JSONObject().putResultAndCallback("'{\"success\": false}'", callbackId))
        }
    }

    private suspend fun handleInAppBrowser(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val callbackId = jsonObject.toStringValue("callback")
        try {
            val jsonChild = jsonObject
                .toStringValue("parameter", "")
                .takeIf { it.isNotEmpty() }
                ?.let { JSONObject(it) } ?: JSONObject()

            val urlString = jsonChild.toStringValue("url")
            val isFullScreen = jsonChild.toBooleanValue("isFullScreen")

            // Success is reported as soon as invokeEvent returns without throwing. It does not
            // wait for the page to load.
            realBus.invokeEvent(Event.InWebBrowser(urlString, isFullScreen))
            withContext(Dispatchers.Main) {
                callback(JSONObject().putResultAndCallback("'{\"success\": true}'", callbackId))
            }
        } catch (cause: Exception) {
            LogTracer.e { "$TAG handleInAppBrowser Exception: ${cause.message}" }
            withContext(Dispatchers.Main) {
                callback(JSONObject().putResultAndCallback("'{\"success\": false}'", callbackId))
            }
        }
    }
}
