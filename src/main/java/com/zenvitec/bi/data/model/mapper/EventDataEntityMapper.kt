/*
 * Converts a tracked Event into the EventData kept for upload, writing its attribute map out as a
 * JSON string.
 */
package com.zenvitec.bi.data.model.mapper

import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.entity.Event
import org.json.JSONException
import org.json.JSONObject

class EventDataEntityMapper {
    /**
     * Attributes are stored as a JSON string; an event whose attributes cannot be written as JSON
     * maps to null.
     */
    fun transform(event: Event): EventData? {
        val attributes = try {
            // Null attributes stay null and never touch JSON.
            event.attributes?.let { JSONObject(it).toString() }
        } catch (e: JSONException) {
            return null
        }
        // Every mapped record gets id 0, and the remaining fields are copied across.
        return EventData.Builder()
            .id(0)
            .unitId(event.unitId)
            .type(event.type)
            .name(event.name)
            .attributes(attributes)
            .createdAt(event.createdAt)
            .build()
    }
}
