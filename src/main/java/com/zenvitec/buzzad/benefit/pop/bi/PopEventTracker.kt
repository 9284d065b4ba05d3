/*
 * Sends analytics events for the pop feature to BenefitBI.trackEvent, tagged with the injected
 * unit id. Callers pick an event type and an event name from the enums, and each enum's toString
 * gives the key that is sent. The two shorter trackEvent overloads pass their arguments to the
 * four-argument one. That method copies the caller's attributes, adds a session id when one is
 * given, and adds an event class id and version when the type-name pair is listed in
 * eventClassDictionary. Calls to AttributeMapBuilder members are passed on to the injected
 * builder.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import javax.inject.Inject

class PopEventTracker @Inject constructor(
    @PopUnitId private val unitId: String,
    private val attributeMapBuilder: AttributeMapBuilder,
) : AttributeMapBuilder by attributeMapBuilder {

    /**
     * The key string, not the constant name, is what is sent, so renaming a constant leaves
     * recorded data unchanged but editing a key does not.
     */
    enum class EventType(private val key: String) {
        FEED_CLICK("feed_click"),
        FEED_SHOW("feed_show"),
        SHOW("show"),
        CLICK("click"),
        POP_CLOSE_DRAG("pop_close_drag"),
        POP_SERVICE_NOTI_CLICK("pop_service_noti_click"),
        ENABLE("enable"),
        DISABLE("disable"),
        BOTTOMSHEET_SHOW("bottomsheet_show"),
        BOTTOMSHEET_CLICK("bottomsheet_click"),
        DIALOG_SHOW("dialog_show"),
        DIALOG_CLICK("dialog_click");

        override fun toString() = key
    }

    enum class EventName(private val key: String) {
        POP("pop"),
        INAPP_POP("inapp_pop"),
        CLOSE_BUTTON("close_button"),
        NOTIFICATION("notification"),
        POTTO("potto"),
        REWARD("reward"),
        FEED_TO_POP_OPT_IN("feed_to_pop_opt_in"),
        FEED_TO_POP_OPT_IN_OK("feed_to_pop_opt_in_ok"),
        FEED_TO_POP_OPT_IN_CANCEL("feed_to_pop_opt_in_cancel"),
        OVERLAY_PERMISSION("overlay_permission"),
        OVERLAY_PERMISSION_OK("overlay_permission_ok"),
        OVERLAY_PERMISSION_CANCEL("overlay_permission_cancel"),
        ROULETTE("roulette");

        override fun toString() = key
    }

    /**
     * Only SESSION_ID, EVENT_CLASS_ID and EVENT_CLASS_VERSION are written by this class; the other
     * keys are not set here.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        ICON("icon"),
        ICON_NAME("icon_name"),
        REWARD("reward"),
        POP_SESSION_ID("pop_session_id"),
        PURPOSE_SCREEN("purpose_screen"),
        PERMISSION_NEEDED("permission_needed"),
        VISIBILITY("visibility"),
        SESSION_ID("session_id"),
        ;

        override fun toString() = key
    }

    /**
     * Lookup key for eventClassDictionary; data class equality lets any two instances with the
     * same type and name find the same entry.
     */
    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * A pair missing from this map, such as FEED_SHOW with POP, is still sent, only without class
     * id or version.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.SHOW, EventName.POP) to EventClassInfo("28fea4f7-c3de-4d5d-a9d8-91a638ae86dd", 1),
        EventClass(EventType.SHOW, EventName.INAPP_POP) to EventClassInfo("a4497866-6b58-4925-a359-b5595abd2383", 1),
        EventClass(EventType.CLICK, EventName.POP) to EventClassInfo("9cc7782e-0bff-4bf4-b18f-78a1794dab93", 1),
        EventClass(EventType.CLICK, EventName.INAPP_POP) to EventClassInfo("04446a83-2319-4710-9b9c-bff867fcbd4d", 1),
        EventClass(EventType.ENABLE, EventName.POP) to EventClassInfo("b84f7c2d-3029-4d27-be28-c4ed318ccdb4", 1),
        EventClass(EventType.DISABLE, EventName.POP) to EventClassInfo("607d1c1e-0749-423a-bf92-fe04a0827278", 1),
        EventClass(EventType.POP_SERVICE_NOTI_CLICK, EventName.NOTIFICATION) to EventClassInfo("7fc7dafd-e51f-4257-9e39-609e7fe3a8b3", 1),
        EventClass(EventType.FEED_CLICK, EventName.POTTO) to EventClassInfo("f29183a6-9aa3-4aa9-b2cf-44376fb8e9ea", 1),
        EventClass(EventType.SHOW, EventName.ROULETTE) to EventClassInfo("106fe2e3-dcd0-4dab-9a12-de8fe8f0fa1c", 1),
        EventClass(EventType.FEED_CLICK, EventName.CLOSE_BUTTON) to EventClassInfo("7a3e29b2-6cf5-43ce-bbe3-1eeb5d887c61", 1),

        EventClass(EventType.BOTTOMSHEET_SHOW, EventName.FEED_TO_POP_OPT_IN) to EventClassInfo("5b45dd96-cfe8-4eaf-8548-69790afa26d6", 2),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.FEED_TO_POP_OPT_IN_OK) to EventClassInfo("1d3bc3a0-3703-4fc5-81c5-8156a10d16b5", 2),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.FEED_TO_POP_OPT_IN_CANCEL) to EventClassInfo("3b9bd72a-5ad0-4a1a-ae77-1012156efa9b", 2),
        EventClass(EventType.DIALOG_SHOW, EventName.OVERLAY_PERMISSION) to EventClassInfo("4974bd53-e8c6-4d91-9d82-718da0a66774", 2),
        EventClass(EventType.DIALOG_CLICK, EventName.OVERLAY_PERMISSION_OK) to EventClassInfo("2f3ab774-9bce-45bb-866c-c429f31775e1", 2),
        EventClass(EventType.DIALOG_CLICK, EventName.OVERLAY_PERMISSION_CANCEL) to EventClassInfo("dd85f657-bc16-4b44-b79f-1accaf59f0de", 2),
    )

    /**
     * Works on a copy, so the caller's map is never altered, and null attributes start from an
     * empty map. A null or empty sessionId adds nothing, while a non-empty one replaces any
     * session_id the caller already put in attributes.
     */
    private fun addSessionId(attributes: Map<String, Any>?, sessionId: String?): MutableMap<String, Any> {
        return (attributes?.toMutableMap() ?: hashMapOf<String, Any>()).apply {
            if (!sessionId.isNullOrEmpty())
                this[EventAttributeKey.SESSION_ID.toString()] = sessionId
        }
    }

    /**
     * JvmOverloads gives Java callers trackEvent(type, name) and trackEvent(type, name,
     * sessionId), both with no caller attributes.
     */
    @JvmOverloads
    fun trackEvent(eventType: EventType, eventName: EventName, sessionId: String? = null) =
        trackEvent(eventType, eventName, attributes = null, sessionId = sessionId)

    /**
     * Passes a null session id, so only the caller's attributes and any dictionary entry are sent.
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) =
        trackEvent(eventType, eventName, attributes, sessionId = null)

    /**
     * Example: CLICK with POP, attributes {icon: "x"} and sessionId "s1" send icon, session_id
     * "s1", the listed event_class_id and event_class_version 1.
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?, sessionId: String? = null) {
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            addSessionId(attributes, sessionId).buildEventAttributes(eventType, eventName),
        )
    }

    private fun Map<String, Any>.buildEventAttributes(
        eventType: EventType,
        eventName: EventName,
    ): Map<String, Any>? {
        val eventAttributes = mutableMapOf<String, Any>().also { it.putAll(this) }
        // Class id and version are written after the caller's entries, so they replace any
        // same-named keys the caller supplied.
        eventClassDictionary[EventClass(eventType, eventName)]?.let {
            eventAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            eventAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }
        // An empty result is sent as null, e.g. FEED_SHOW with POP, no attributes and no session
        // id passes null rather than an empty map.
        return eventAttributes.takeIf { it.isNotEmpty() }
    }
}
