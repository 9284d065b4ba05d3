/*
 * Turns a hide request held in a JSONObject into a hide event on the injected bus. execute reads
 * "subType" and sends "banner" to handleHideBannerAd and "native" to handleHideNativeAd. Each
 * handler reads "callback" and posts the matching event with it. Any other subType is only logged
 * as an error, and nothing is posted.
 */
package com.zenrovel.pointhome.webview.js.subtype.hide

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class HideAdvertiseStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {
    companion object {
        private const val TAG = "[HideAdvertiseStrategy]"
    }

    /**
     * The callback string goes into Event.BannerHide unchanged, so the event carries the value the
     * request supplied.
     */
    private suspend fun handleHideBannerAd(jsonObject: JSONObject) {
        val callback = jsonObject.toStringValue("callback")
        LogTracer.d { "$TAG handleHideBannerAd called with callback: $callback" }
        realBus.invokeEvent(Event.BannerHide(callback))
    }

    /**
     * Mirrors handleHideBannerAd but posts Event.NativeHide, with the callback passed through the
     * same way.
     */
    private suspend fun handleHideNativeAd(jsonObject: JSONObject) {
        val callback = jsonObject.toStringValue("callback")
        LogTracer.d { "$TAG handleHideNativeAd called with callback: $callback" }
        realBus.invokeEvent(Event.NativeHide(callback))
    }

    override suspend fun execute(jsonObject: JSONObject) {
        val subType = jsonObject.toStringValue("subType")
        // The match is exact and case-sensitive, so "Banner" falls to the else branch.
        when (subType) {
            "banner" -> handleHideBannerAd(jsonObject)

            "native" -> handleHideNativeAd(jsonObject)

            else -> LogTracer.e { "$TAG Undefined SubType $subType" }
        }
    }
}
