/*
 * Sends profile analytics events to BenefitBI for one unit ID, tagging each one with a class ID
 * and version looked up by its type and name. The enums supply the sent strings through toString,
 * buildAttributes merges caller attributes with that class metadata, and both trackEvent overloads
 * end in a single BenefitBI call.
 */
package com.zenvitec.buzzad.benefit.profile.bi

import com.zenvitec.buzzad.benefit.BenefitBI

internal class ProfileEventTracker(
    private val unitId: String,
) {
    enum class EventType(private val key: String) {
        PROFILE("profile"),
        ;

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        SKIP("skip"),
        CLOSE("close"),
        TRY_SUBMIT("try_submit"),
        SUBMIT_SUCCESS("submit_success"),
        SUBMIT_FAILED("submit_failed"),
        ;

        override fun toString(): String {
            return key
        }
    }

    /**
     * Not referenced in this class; their toString() values can serve as keys and values in the
     * attributes map callers pass to trackEvent.
     */
    enum class EventAttributesKey(private val key: String) {
        REASON("reason"),
        ;

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributesReasonValue(private val key: String) {
        BIRTH_YEAR("birth_year"),
        GENDER("gender"),
        UNKNOWN("unknown"),
        ;

        override fun toString(): String {
            return key
        }
    }

    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    /**
     * Every EventType and EventName pair defined above has an entry, so lookups from this class
     * always find one. withDefault affects only getValue and not the [] operator used in
     * buildAttributes.
     */
    private val eventClassInfos =
        mapOf(
            EventClass(EventType.PROFILE, EventName.SHOW) to EventClassInfo("e291d456-64d0-4be4-a612-2e5fdddb3039", 1),
            EventClass(EventType.PROFILE, EventName.SKIP) to EventClassInfo("05dbb7ae-bc37-42b6-ae83-9ce436263eb6", 1),
            EventClass(EventType.PROFILE, EventName.CLOSE) to
                EventClassInfo("fc80513b-45f1-4192-9097-7ee4cc1380fd", 1),
            EventClass(EventType.PROFILE, EventName.TRY_SUBMIT) to
                EventClassInfo("b98f0fdc-81d8-41e8-963c-28e4d6f3fee3", 1),
            EventClass(EventType.PROFILE, EventName.SUBMIT_SUCCESS) to
                EventClassInfo("a175afac-ba5a-4216-a140-9064712c42a9", 1),
            EventClass(EventType.PROFILE, EventName.SUBMIT_FAILED) to
                EventClassInfo("1a84d003-dd0e-45e5-a21b-11e7eeb118eb", 1),
        ).withDefault { EventClassInfo("", 0) }

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String?, Any?>?,
    ): Map<String?, Any?>? {
        val customAttributesBuilder = mutableMapOf<String?, Any?>()

        if (attributes != null) {
            customAttributesBuilder.putAll(attributes)
        }

        // EventClass is a data class, so the lookup matches on field equality rather than instance
        // identity.
        val eventClassInfo = eventClassInfos[EventClass(eventType, eventName)]
        if (eventClassInfo != null) {
            // These keys are written after the caller's attributes, so they replace any
            // caller-supplied event_class_id or event_class_version.
            customAttributesBuilder["event_class_id"] = eventClassInfo.uuid
            customAttributesBuilder["event_class_version"] = eventClassInfo.version
        }

        // Returns null instead of an empty map when nothing was added. With the current table, the
        // class keys are always present, so the map is never empty here.
        return if (customAttributesBuilder.isEmpty()) null else customAttributesBuilder
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
    ) {
        // Passing null still yields the class ID and version, so even events without attributes
        // carry a two-entry map.
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String?, Any?>?,
    ) {
        // Enums go through toString(), so PROFILE with SUBMIT_FAILED is sent as "profile" and
        // "submit_failed".
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            buildAttributes(eventType, eventName, attributes),
        )
    }
}
