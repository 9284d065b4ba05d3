/*
 * Builds the JSON array sent in an upload, with one object per event in iteration order.
 */
package com.zenvitec.bi.data.model.mapper

import com.zenvitec.bi.data.model.EventData
import org.json.JSONArray
import org.json.JSONObject

class EventDataJsonMapper {
    fun transform(events: Collection<EventData>): JSONArray {
        val array = JSONArray()
        for (event in events) {
            val json = JSONObject()
            json.put("unit_id", event.unitId)
            json.put("type", event.type)
            json.put("name", event.name)
            // The stored string is parsed back into an object, so attributes nest rather than
            // appear as a string; a null value leaves the key out.
            json.put("attributes", event.attributes?.let { JSONObject(it) })
            json.put("created_at", event.createdAtString)
            array.put(json)
        }
        return array
    }
}
