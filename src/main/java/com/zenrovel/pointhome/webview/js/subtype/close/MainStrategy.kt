/*
 * Publishes the JSON message unchanged as an Event.Main on the bus, without parsing or checking
 * any field.
 */
package com.zenrovel.pointhome.webview.js.subtype.close

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

/**
 * MainStrategy
 *
 * Event.Main(jsonObject)를 eventBus를 통해 트리거하는 전략
 */
internal class MainStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {

    private val TAG = "[MainStrategy]"

    /**
     * Unlike the close strategy, this has no try/catch, so an exception from invokeEvent reaches
     * the caller of execute.
     */
    override suspend fun execute(jsonObject: JSONObject) {
        LogTracer.d { "$TAG execute() - Invoking Event.Main with data: $jsonObject" }
        realBus.invokeEvent(
            Event.Main(
                data = jsonObject
            )
        )
    }
}
