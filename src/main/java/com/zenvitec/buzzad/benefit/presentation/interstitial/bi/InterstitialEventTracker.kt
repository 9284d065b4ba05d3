/*
 * Sends interstitial events to BenefitBI for a single unit id, passing each enum as its lowercase
 * key string through the overridden toString. Both trackEvent overloads funnel into
 * buildEventAttributes, which merges any caller attributes with a class id and version. That id
 * and version are looked up in eventClassDictionary by the (type, name) pair.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class InterstitialEventTracker(private val unitId: String) {

    enum class EventType(private val key: String) {
        INTERSTITIAL_SHOW("interstitial_show"),
        INTERSTITIAL_CLICK("interstitial_click");

        /**
         * BenefitBI receives this key rather than the constant name, so trackEvent and
         * buildEventAttributes depend on this override; the two enums below follow the same
         * pattern.
         */
        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String {
            return key
        }
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * Lookup works by data class equality, so a freshly built EventClass with the same type and
     * name finds its entry. Both pairs map to version 1 under FEED_ENTRY.
     */
    val eventClassDictionary = mapOf(
        EventClass(EventType.INTERSTITIAL_SHOW, EventName.FEED_ENTRY) to EventClassInfo(
            "20c495dc-e9bb-428c-888c-80a836f94797",
            1
        ),
        EventClass(EventType.INTERSTITIAL_CLICK, EventName.FEED_ENTRY) to EventClassInfo(
            "46230a10-a768-4cec-a944-f41a093b38de",
            1
        )
    )

    private fun buildEventAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        val eventAttributes = mutableMapOf<String, Any>()
        if (attributes != null) {
            eventAttributes += attributes
        }
        /**
         * This runs after the caller's attributes are copied, so it overwrites any caller value
         * stored under "event_class_id" or "event_class_version". A pair missing from the
         * dictionary adds nothing.
         */
        eventClassDictionary[EventClass(eventType, eventName)]?.let {
            eventAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            eventAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        /**
         * With the current enums, both possible pairs are in the dictionary, so the map always
         * holds at least two entries and null is not returned.
         */
        return if (eventAttributes.isNotEmpty()) {
            eventAttributes
        } else {
            null
        }
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        BenefitBI.trackEvent(
            unitId = unitId,
            eventType = eventType.toString(),
            eventName = eventName.toString(),
            attributes = buildEventAttributes(eventType, eventName, attributes)
        )
    }
}
