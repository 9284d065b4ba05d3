/*
 * Parses a JSON array response into a list of OfwTabData, building one entry per element through
 * the until extension. Each element's sectionList string is split on commas, so "a,b" becomes
 * ["a","b"].
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResOfwTabs : BehaviorFactory() {
    /**
     * This list is never cleared here, so each mapper call appends to the entries that earlier
     * calls added.
     */
    val result: MutableList<OfwTabData> = mutableListOf()

    override fun mapper(responseValue: String) {
        // JSONArray throws JSONException when responseValue is not a JSON array.
        JSONArray(responseValue).until { json ->
            val listItem = OfwTabData(
                tabID = json.toStringValue("tabID"),
                tabName = json.toStringValue("tabName"),
                listType = json.toIntValue("listType"),
                sortOrder = json.toIntValue("sortOrder"),
                sectionList = json.toStringValue("sectionList").split(",")
            )
            result.add(listItem)
        }
    }
}
