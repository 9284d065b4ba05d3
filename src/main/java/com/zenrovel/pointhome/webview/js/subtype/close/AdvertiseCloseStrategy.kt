/*
 * Routes an ad-close request from the web page to the event bus. execute reads subType and sends
 * "native" to closeNative and "banner" to closeBanner, and it logs any other value as an error.
 * Each close method takes the callback string from the same JSON object and publishes the matching
 * close event, carrying that callback, on the injected bus.
 */
package com.zenrovel.pointhome.webview.js.subtype.close

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class AdvertiseCloseStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {

    private val TAG = "[AdvertiseCloseStrategy]"

    override suspend fun execute(jsonObject: JSONObject) {
        try {
            // Exceptions raised while reading subType or publishing an event are logged below
            // instead of reaching the caller.
            when (val s = jsonObject.toStringValue("subType")) {
                "native" -> {
                    LogTracer.d { "$TAG execute() - closeNative with jsonObject: $jsonObject" }
                    closeNative(jsonObject)
                }

                "banner" -> {
                    LogTracer.d { "$TAG execute() - closeBanner with jsonObject: $jsonObject" }
                    closeBanner(jsonObject)
                }

                else -> LogTracer.e { "$TAG Unknown subType: $s in jsonObject: $jsonObject" }
            }
        } catch (e: Exception) {
            LogTracer.e { "$TAG execute Exception: ${e.message}" }
        }
    }

    private suspend fun closeNative(jsonObject: JSONObject) {
        // Only the callback field goes into the event; the rest of the JSON object is not
        // forwarded.
        val callback = jsonObject.toStringValue("callback")
        LogTracer.d { "$TAG closeNative() - callback: $callback" }
        realBus.invokeEvent(Event.NativeClose(callback = callback))
    }

    private suspend fun closeBanner(jsonObject: JSONObject) {
        val callback = jsonObject.toStringValue("callback")
        LogTracer.d { "$TAG closeBanner() - callback: $callback" }
        realBus.invokeEvent(Event.BannerClose(callback = callback))
    }
}
