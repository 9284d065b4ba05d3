/*
 * Sends push analytics events through BenefitBI; each enum's toString gives its wire key, so
 * ENABLED under APP is sent as "push_enabled" with type "app".
 */
package com.zenvitec.buzzad.benefit.presentation.notification.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class PushEventTracker {
    enum class EventType(private val key: String) {
        APP("app");

        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        SETTING_STARTED("push_setting_started"),
        ENABLED("push_enabled");

        override fun toString(): String = key
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        BenefitBI.trackEvent("", eventType.toString(), eventName.toString(), null)
    }
}
