/*
 * Records analytics events that each belong to a fixed event class. Each public method passes a
 * hard-coded type, name, class id and version to one private helper. The helper merges these with
 * optional attributes and forwards the result to BenefitBI. No unit id is attached to either
 * event.
 */
package com.zenvitec.buzzad.benefit.base.internal.bi_event

import com.zenvitec.buzzad.benefit.BenefitBI

object GeneralEventTracker {

    private fun trackClassEvent(
        unitId: String?,
        type: String,
        name: String,
        uuid: String,
        version: Int,
        attributes: Map<String, Any>?
    ) {
        // Builds a new map so that the caller's attributes map is never modified.
        val addAttributes = mutableMapOf<String, Any>()

        if (attributes != null) {
            addAttributes.putAll(attributes)
        }

        // These keys are written after putAll, so the class id and version win over any caller
        // attribute with the same key.
        addAttributes["event_class_id"] = uuid
        addAttributes["event_class_version"] = version

        BenefitBI.trackEvent(
            unitId,
            type,
            name,
            addAttributes
        )
    }

    /**
     * Sends the app_open event with type app_resume.
     */
    fun trackEventTypeAppResumeNameAppOpen() {
        trackClassEvent(
            unitId = null,
            type = "app_resume",
            name = "app_open",
            uuid = "f4b03134-15be-45ec-8e5a-2a2911027717",
            version = 1,
            attributes = null
        )
    }

    /**
     * Sends the app_open event with type init_sdk, under a different class id from the resume
     * variant.
     */
    fun trackEventTypeInitSdkNameAppOpen() {
        trackClassEvent(
            unitId = null,
            type = "init_sdk",
            name = "app_open",
            uuid = "0292fe4d-99e2-46aa-984c-0b2fb00b5096",
            version = 1,
            attributes = null
        )
    }
}
