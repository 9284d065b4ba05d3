/*
 * Turns a web page's ad request into an ad-load event on the event bus, choosing the kind by
 * subType. A banner request carries a JSON string in parameter with placementID and size. A native
 * request carries the placement id itself as parameter and always uses the 300x250 size. Both put
 * the page's callback id inside the event, so any answer to the page comes from whatever handles
 * the event, not from this class.
 */
package com.zenrovel.pointhome.webview.js.subtype.request

import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.pointhome.advertise.entity.ADLoadEntity
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class AdStrategy(
    private val realBus: IEventBusBehavior<Event>
) : SubTypeStrategy {

    private val TAG = "[AdStrategy]"

    private suspend fun handleBannerAD(jsonObject: JSONObject) {
        val param = jsonObject.toStringValue("parameter", "")
        // An empty parameter gives an empty object, so placementID and size are read from nothing.
        // A non-empty string that is not valid JSON makes the JSONObject constructor throw
        // JSONException.
        val parsingParam = if (param.isNotEmpty()) JSONObject(param) else JSONObject()
        val placementId = parsingParam.toStringValue("placementID")
        val size = parsingParam.toStringValue(key = "size")
        val callback = jsonObject.toStringValue(key = "callback")
        LogTracer.d { "$TAG Params : $placementId" }
        // size is matched as text: "250" gives W300XH250, while "dynamic", a missing size or any
        // other value such as "300" falls back to DYNAMIC.
        val baSize = when (size) {
            "50" -> BannerAdSize.W320XH50
            "100" -> BannerAdSize.W320XH100
            "250" -> BannerAdSize.W300XH250
            "dynamic" -> BannerAdSize.DYNAMIC
            else -> BannerAdSize.DYNAMIC
        }
        realBus.invokeEvent(
            Event.BannerLoad(
                adLoadEntity = ADLoadEntity(
                    adSize = baSize,
                    placementID = placementId
                ),
                callback = callback
            )
        )
    }

    private suspend fun handleNativeAD(jsonObject: JSONObject) {
        val placementId = jsonObject.toStringValue("parameter")
        val callback = jsonObject.toStringValue(key = "callback")
        LogTracer.d { "$TAG Params : $placementId" }
        realBus.invokeEvent(
            Event.NativeLoad(
                adLoadEntity = ADLoadEntity(
                    adSize = BannerAdSize.W300XH250,
                    placementID = placementId
                ),
                callback = callback
            )
        )
    }

    override suspend fun execute(jsonObject: JSONObject) {
        when (jsonObject.toStringValue("subType")) {
            "native" -> {
                handleNativeAD(jsonObject)
            }
            "banner" -> {
                handleBannerAD(jsonObject)
            }
            else -> {
                LogTracer.e { "$TAG Undefined SubType ${jsonObject.toStringValue("subType")}" }
            }
        }
    }
}
