/*
 * A thread-safe exclusion list of event types, replaced as a whole on each update.
 */
package com.zenvitec.bi.data.filter

import com.zenvitec.bi.data.model.EventData
import org.json.JSONArray

/**
 * Drops events whose type the server asked not to receive. The word list is replaced on each
 * update; a null list clears it.
 */
class EventFilter {
    @Volatile
    private var filteringWords: Set<String> = emptySet()

    fun updateFilteringWords(words: JSONArray?) {
        // Each entry is read with optString, so it becomes a string and is compared exactly with
        // the event type.
        filteringWords = if (words == null) emptySet() else (0 until words.length()).map { words.optString(it) }.toSet()
    }

    fun filterOut(events: Collection<EventData>): Collection<EventData> {
        // Reading the volatile once keeps one call on one list, even if an update lands meanwhile.
        val words = filteringWords
        return events.filter { it.type !in words }
    }
}
