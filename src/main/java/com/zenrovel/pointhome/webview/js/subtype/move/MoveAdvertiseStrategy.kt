/*
 * Turns a move request held in a JSONObject into a position entity and posts it as a move event on
 * the injected bus. execute picks the banner or native handler from "subType". Each handler parses
 * the "parameter" field as a nested JSON object and reads its fields, using a default for any
 * missing one. It builds a BannerPositionEntity or NativePositionEntity from those values and
 * posts it with the request's "callback". An unknown subType is only logged.
 */
package com.zenrovel.pointhome.webview.js.subtype.move

import com.zenrovel.pointhome.advertise.entity.BannerPositionEntity
import com.zenrovel.pointhome.advertise.entity.NativePositionEntity
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toIntValue
import com.zenrovel.pointhome.core.utils.toLongValue
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class MoveAdvertiseStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {
    companion object {
        private const val TAG = "[MoveAdvertiseStrategy]"
    }

    private suspend fun handleMoveBannerAd(jsonObject: JSONObject) {
        // JSONObject(String) throws JSONException when the text is not a valid JSON object, so a
        // malformed parameter stops the handler before any event is posted.
        val parameter = JSONObject(jsonObject.toStringValue("parameter"))

        // Missing coordinates become -1 and missing sizes become 0. For example, {"xPosition":10}
        // yields x=10, y=-1, width=0, height=0 and bgColor "#00FFFFFF".
        val x = parameter.toIntValue("xPosition", -1)
        val y = parameter.toIntValue("yPosition", -1)
        val width = parameter.toIntValue("width", 0)
        val height = parameter.toIntValue("height", 0)
        val bgColor = parameter.toStringValue("bgColor", "#00FFFFFF")

        val callback = jsonObject.toStringValue("callback")

        LogTracer.d { "$TAG handleMoveBannerAd with x:$x, y:$y, w:$width, h:$height, bgColor:$bgColor" }
        val entity = BannerPositionEntity(x, y, width, height, bgColor)
        realBus.invokeEvent(Event.BannerMove(entity, callback))
    }

    private suspend fun handleMoveNativeAd(jsonObject: JSONObject) {
        val parameter = JSONObject(jsonObject.toStringValue("parameter"))

        val x = parameter.toIntValue("xPosition", -1)
        val y = parameter.toIntValue("yPosition", -1)
        // closeDelay is read as a Long, with a default of 0L. The other defaults are size 16,
        // margin 1, and both flags true.
        val closeDelay = parameter.toLongValue("closeDelay", 0L)
        val closeButtonSize = parameter.toIntValue("closeButtonSize", 16)
        val closeMargin = parameter.toIntValue("closeMargin", 1)
        val backdrop = parameter.toBooleanValue("backdrop", true)
        val closeButton = parameter.toBooleanValue("closeButton", true)

        val callback = jsonObject.toStringValue("callback")

        LogTracer.d { "$TAG handleMoveNativeAd with x:$x, y:$y, closeDelay:$closeDelay, closeButtonSize:$closeButtonSize, closeMargin:$closeMargin, backdrop:$backdrop, closeButton:$closeButton" }
        // The arguments are positional: closeDelay, x, y, a fixed 0, closeButtonSize, closeMargin,
        // backdrop, closeButton. Swapping two Int or Boolean arguments would still compile but
        // would pass the wrong values.
        val entity = NativePositionEntity(closeDelay, x, y, 0, closeButtonSize, closeMargin, backdrop, closeButton)
        realBus.invokeEvent(Event.NativeMove(entity, callback))
    }

    /**
     * This dispatch matches HideAdvertiseStrategy.execute, so the same subType strings select the
     * banner and native paths.
     */
    override suspend fun execute(jsonObject: JSONObject) {
        val subType = jsonObject.toStringValue("subType")
        when (subType) {
            "banner" -> handleMoveBannerAd(jsonObject)

            "native" -> handleMoveNativeAd(jsonObject)

            else -> LogTracer.e { "$TAG Undefined SubType $subType" }
        }
    }
}
