/*
 * Sends each message from a web page's JavaScript bridge to exactly one handler, chosen by the
 * pair of the caller's type and the message's "subject" field. The handler table is built once per
 * instance from the bridge, service data and event bus given to the constructor. Handlers that
 * answer the page get a function that forwards their JSON to the bridge, and handlers that act on
 * the app get the bus. findType is a suspending call: it looks up the key and runs the handler, or
 * logs and drops a message whose key is not in the table.
 */
package com.zenrovel.pointhome.webview.js

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import com.zenrovel.pointhome.webview.js.subtype.auth.SignInStrategy
import com.zenrovel.pointhome.webview.js.subtype.auth.SignUpStrategy
import com.zenrovel.pointhome.webview.js.subtype.close.AdvertiseCloseStrategy
import com.zenrovel.pointhome.webview.js.subtype.close.MainStrategy
import com.zenrovel.pointhome.webview.js.subtype.event.IframeEventStrategy
import com.zenrovel.pointhome.webview.js.subtype.event.SystemEventStrategy
import com.zenrovel.pointhome.webview.js.subtype.event.WidgetEventStrategy
import com.zenrovel.pointhome.webview.js.subtype.hide.HideAdvertiseStrategy
import com.zenrovel.pointhome.webview.js.subtype.move.MoveAdvertiseStrategy
import com.zenrovel.pointhome.webview.js.subtype.open.BrowserStrategy
import com.zenrovel.pointhome.webview.js.subtype.open.SettingStrategy
import com.zenrovel.pointhome.webview.js.subtype.request.AcceptUserStrategy
import com.zenrovel.pointhome.webview.js.subtype.request.AdStrategy
import com.zenrovel.pointhome.webview.js.subtype.request.AdidStrategy
import com.zenrovel.pointhome.webview.js.subtype.request.CashStately
import com.zenrovel.pointhome.webview.js.subtype.request.DeviceIdStrategy
import com.zenrovel.pointhome.webview.js.subtype.request.StorageStrategy
import org.json.JSONObject

/**
 * Routes a page message by its "type" and "subject" to the strategy that handles it; strategies
 * that answer the page reply through the bridge's sendCallbackMessage.
 */
internal class TypeStrategies(
    bridge: JsBridgeInterface,
    serviceData: PointHomeServiceData,
    realBus: IEventBusBehavior<Event>
) {
    /**
     * A bound method reference, so every replying strategy shares this one function and its
     * answers always go back through the same bridge instance.
     */
    private val callback: (JSONObject) -> Unit = bridge::sendCallbackMessage

    /**
     * Keys take the form "type/subject". A message whose pair is not listed here is never handled,
     * so a new handler needs a new entry here.
     */
    private val strategies: Map<String, SubTypeStrategy> = mapOf(
        "auth/signin" to SignInStrategy(callback, serviceData),
        "auth/signup" to SignUpStrategy(callback, serviceData),
        "close/main" to MainStrategy(realBus),
        "close/advertise" to AdvertiseCloseStrategy(realBus),
        "event/iframe" to IframeEventStrategy(),
        "event/system" to SystemEventStrategy(),
        "event/widget" to WidgetEventStrategy(realBus),
        "hide/advertise" to HideAdvertiseStrategy(realBus),
        "move/advertise" to MoveAdvertiseStrategy(realBus),
        "open/browser" to BrowserStrategy(callback, realBus),
        "open/setting" to SettingStrategy(callback),
        "request/acceptUser" to AcceptUserStrategy(callback, serviceData),
        "request/advertise" to AdStrategy(realBus),
        "request/adid" to AdidStrategy(callback),
        "request/cash" to CashStately(callback),
        "request/deviceId" to DeviceIdStrategy(callback),
        "request/storage" to StorageStrategy(callback)
    )

    suspend fun findType(type: String, obj: JSONObject) {
        // For example, type "request" with subject "adid" builds the key "request/adid" and
        // reaches AdidStrategy.
        val subject = obj.toStringValue("subject")
        val strategy = strategies["$type/$subject"]
        // An unknown pair is only logged at error level, and nothing is sent back to the page.
        if (strategy == null) {
            LogTracer.e { "$TAG Undefined type: $type, subject: $subject" }
            return
        }
        // The whole JSON message is passed on, so each strategy reads its own fields from it.
        strategy.execute(obj)
    }

    companion object {
        private const val TAG = "[TypeStrategies]"
    }
}
