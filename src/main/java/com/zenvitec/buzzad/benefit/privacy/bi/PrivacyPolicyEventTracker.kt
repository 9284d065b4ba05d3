/*
 * Reports privacy-policy bottom-sheet analytics to BenefitBI. Each event is sent with its type and
 * name as string keys. Event-class attributes are looked up from a fixed table keyed by the (type,
 * name) pair. All four pairs the view model uses have an entry.
 */
package com.zenvitec.buzzad.benefit.privacy.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import javax.inject.Inject

internal class PrivacyPolicyEventTracker @Inject constructor() {

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * The lookup works with freshly built EventClass keys because data classes compare by their
     * fields. withDefault only affects getValue; the indexed lookup used below already returns
     * null for a missing pair.
     */
    private val eventClassInfos = mapOf(
        EventClass(
            EventType.BOTTOMSHEET_SHOW,
            EventName.PRIVACY_POLICY_CONSENT
        ) to EventClassInfo("dbd52368-a98b-4fb2-962a-a2c060626091", 1),
        EventClass(
            EventType.BOTTOMSHEET_CLICK,
            EventName.PRIVACY_POLICY_CONSENT_AGREE
        ) to EventClassInfo("181f4ee3-253c-43b4-a9c5-14776fd97771", 1),
        EventClass(
            EventType.BOTTOMSHEET_CLICK,
            EventName.PRIVACY_POLICY_CONSENT_DISAGREE
        ) to EventClassInfo("b08ea382-cf9f-4e56-a195-a7d3ba2414f2", 1),
        EventClass(
            EventType.BOTTOMSHEET_CLICK,
            EventName.PRIVACY_POLICY_ENTER_WEBPAGE
        ) to EventClassInfo("f1f99db4-627a-4ca3-bc76-f5584cc31970", 1),
    ).withDefault { null }

    enum class EventType(private val key: String) {
        BOTTOMSHEET_SHOW("bottomsheet_show"),
        BOTTOMSHEET_CLICK("bottomsheet_click");

        /**
         * The string sent for a constant is its key; for example, BOTTOMSHEET_CLICK sends
         * "bottomsheet_click".
         */
        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        PRIVACY_POLICY_CONSENT("privacy_policy_consent"),
        PRIVACY_POLICY_CONSENT_AGREE("privacy_policy_consent_agree"),
        PRIVACY_POLICY_CONSENT_DISAGREE("privacy_policy_consent_disagree"),
        PRIVACY_POLICY_ENTER_WEBPAGE("privacy_policy_enter_webpage");

        override fun toString(): String = key
    }

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ): Map<String, Any>? {
        // A linked map keeps caller attributes first, then event_class_id and event_class_version.
        // The class fields overwrite any caller keys with the same names.
        val eventAttributes = linkedMapOf<String, Any>()
        attributes?.let { eventAttributes.putAll(it) }
        eventClassInfos[EventClass(eventType, eventName)]?.let { eventClassInfo ->
            eventAttributes["event_class_id"] = eventClassInfo.uuid
            eventAttributes["event_class_version"] = eventClassInfo.version
        }
        // Gives null instead of an empty map when there are no caller attributes and no table
        // entry.
        return if (eventAttributes.isNotEmpty()) eventAttributes else null
    }

    /**
     * Always passes null extra attributes, so BenefitBI gets either just the two class fields or
     * null.
     */
    fun trackEvent(eventType: EventType, eventName: EventName) {
        BenefitBI.trackEvent(
            "",
            eventType.toString(),
            eventName.toString(),
            buildAttributes(eventType, eventName, null)
        )
    }
}
