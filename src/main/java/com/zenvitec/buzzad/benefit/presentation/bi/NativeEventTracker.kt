/*
 * Sends events through BenefitBI.trackEvent for the native unit whose id is injected at
 * construction. Callers pick a type and a name from the nested enums, and each enum's toString
 * yields the string key that is sent. Before sending, buildEventAttributes copies the caller's
 * attributes and adds a class id and version, which it looks up in eventClassDictionary by the
 * type and name pair. When that merged map is empty, null is sent instead.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId
import javax.inject.Inject

class NativeEventTracker @Inject constructor(
    @NativeUnitId private val unitId: String,
) {

    /**
     * Each enum here overrides toString to return its key, so the value passed on is the
     * snake_case key and not the constant name.
     */
    enum class EventType(private val key: String) {
        NATIVE_TO_FEED_OVERLAY_SHOW("native_to_feed_overlay_show"),
        NATIVE_TO_FEED_OVERLAY_CLICK("native_to_feed_overlay_click"),
        REWARD_RESULT_FAILURE("reward_result_failure"),
        ;

        override fun toString(): String {
            return key
        }
    }

    /**
     * NETWORK_TIMEOUT_IN_POWER_SAVE_MODE has no entry in eventClassDictionary, so it is sent
     * without class id or version.
     */
    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry"),
        ALREADY_PARTICIPATED("already_participated"),
        MISSING_REWARD("missing_reward"),
        TOO_SHORT_TO_PARTICIPATE("too_short_to_participate"),
        NETWORK_TIMEOUT("network_timeout"),
        NETWORK_TIMEOUT_IN_POWER_SAVE_MODE("network_timeout_in_power_save_mode"),
        BROWSER_NOT_LAUNCHED("browser_not_launched"),
        REQUEST_ERROR("request_error"),
        UNKNOWN_NETWORK_ERROR("unknown_network_error"),
        UNKNOWN_SERVER_ERROR("unknown_server_error"),
        UNKNOWN_CLIENT_ERROR("unknown_client_error"),
        UNKNOWN_ERROR("unknown_error"),
        ;

        override fun toString(): String {
            return key
        }
    }

    /**
     * Only EVENT_CLASS_ID and EVENT_CLASS_VERSION are written in this class. The other keys are
     * for callers to put in their own attributes.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        WITH_BASE_REWARD("with_base_reward"),
        NATIVE_TYPE("native_type"),
        ;

        override fun toString(): String {
            return key
        }
    }

    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    /**
     * Being a data class, EventClass compares by value. That lets the lookup in
     * buildEventAttributes use a freshly built instance as the key.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    /**
     * Works on a new map, so the caller's map is never changed. Example: REWARD_RESULT_FAILURE
     * with MISSING_REWARD and null attributes gives a map with event_class_id and
     * event_class_version 1. NATIVE_TO_FEED_OVERLAY_SHOW with MISSING_REWARD and null attributes
     * has no dictionary entry, so it returns null.
     */
    private fun buildEventAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ): Map<String, Any>? {
        val bi = mutableMapOf<String, Any>()
        if (attributes != null) {
            bi.putAll(attributes)
        }
        /**
         * These keys are written after putAll, so they overwrite any caller value stored under the
         * same key.
         */
        eventClassDictionary[EventClass(eventType, eventName)]
            ?.let {
                bi[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
                bi[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
            }
        return bi.takeIf { it.isNotEmpty() }
    }

    /**
     * Pairs that are not listed here are still tracked, but they get no class attributes.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_SHOW, EventName.FEED_ENTRY) to
            EventClassInfo("04447d7f-d0c3-469e-a1e6-2278203c7cb6", 2),
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_CLICK, EventName.FEED_ENTRY) to
            EventClassInfo("322e805c-8a2e-46c4-b0ae-2c6f9d18928e", 2),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.ALREADY_PARTICIPATED) to
            EventClassInfo("64ffbe64-6bb5-42b9-aa1b-9e7992c7f1ff", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.MISSING_REWARD)  to
            EventClassInfo("371e908f-c526-4443-91bd-053418c3d0df", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.TOO_SHORT_TO_PARTICIPATE)  to
            EventClassInfo("f9e47d0e-b4cc-4b23-bd31-ee6cc93dc859", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.NETWORK_TIMEOUT)  to
            EventClassInfo("0bda627d-4682-4d0e-9d15-a65fe82812cf", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.BROWSER_NOT_LAUNCHED)  to
            EventClassInfo("45d294fe-727c-4366-867b-bc566964c9db", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.REQUEST_ERROR)  to
            EventClassInfo("efb1dae8-ae6a-4dca-8dc4-b6720ae5ee48", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.UNKNOWN_NETWORK_ERROR)  to
            EventClassInfo("f149bb9a-7bb2-4668-8ca8-87316d31bb91", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.UNKNOWN_SERVER_ERROR)  to
            EventClassInfo("522602ef-497d-411d-a7d7-78625a314269", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.UNKNOWN_CLIENT_ERROR)  to
            EventClassInfo("0aff891b-7fee-4295-b442-b0175089e4d9", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.UNKNOWN_ERROR)  to
            EventClassInfo("3d88c134-eff4-4035-8c61-77970932242d", 1),
    )

    /**
     * Convenience overload that sends only the class attributes from the dictionary, if the pair
     * has any.
     */
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
    ) {
        return trackEvent(eventType, eventName, attributes = null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ) {
        // Every event carries the unit id injected into this tracker.
        BenefitBI.trackEvent(
            unitId = unitId,
            eventType = eventType.toString(),
            eventName = eventName.toString(),
            attributes = buildEventAttributes(eventType, eventName, attributes),
        )
    }
}
