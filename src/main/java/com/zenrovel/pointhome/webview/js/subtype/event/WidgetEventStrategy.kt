/*
 * Publishes the message's parameter field as an Event.Widget on the injected bus instead of
 * calling PointHomeSDK directly.
 */
package com.zenrovel.pointhome.webview.js.subtype.event

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class WidgetEventStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {

    companion object {
        /**
         * TAG lives in the companion object here, so all instances share one constant instead of
         * each holding its own field.
         */
        private const val TAG = "[WidgetEventStrategy]"
    }

    override suspend fun execute(jsonObject: JSONObject) {
        val params = jsonObject.toStringValue("parameter", "")
        LogTracer.d { "$TAG Call. params : $params" }
        realBus.invokeEvent(
            event = Event.Widget(
                eventData = params
            )
        )
    }
}
