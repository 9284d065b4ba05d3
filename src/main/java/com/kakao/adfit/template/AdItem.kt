/*
 * Reads one ad object into fields once, at construction. Absent string fields become empty, the
 * two option objects become string maps, and NasAdFactory builds the template. clickResults is
 * derived from the template's action links, so it holds only the LinkTarget entries, keyed by link
 * id.
 */
package com.kakao.adfit.template

import com.kakao.adfit.property.LinkTarget
import org.json.JSONObject

/**
 * One ad of a response: its DSP, "style/position" display info, template and the template's
 * action links (close, "done today" ...) by id.
 */
internal class AdItem(json: JSONObject) {

    /** An action link's URL and trackers. */
    class ClickResult(private val url: String?, private val trackers: List<String>?) {
        fun getUrl() = url

        /**
         * A null tracker list is returned as an empty list, so callers never see null.
         */
        fun getTrackers(): List<String> = trackers ?: emptyList()
    }

    val dspId: String = json.optString("dspId")
    val displayInfo: String = json.optString("displayInfo")
    val requestOptions: Map<String, String> = json.optJSONObject("requestOptions").toStringMap()
    val loadSettings: Map<String, String> = json.optJSONObject("loadSettings").toStringMap()
    val templateSource: NasAd = NasAdFactory().create(json)
    /**
     * If two links share an id, associate keeps the later one.
     */
    val clickResults: Map<String, ClickResult> = templateSource.actionLinks.values
        .filterIsInstance<LinkTarget>()
        .associate { it.id to ClickResult(it.url, it.clickTrackers) }

    /** The template's image URLs for the theme. */
    fun getImageUrls(themeName: String): List<String> = templateSource.textsFor(themeName).map { it.toString() }

    private fun JSONObject?.toStringMap(): Map<String, String> {
        if (this == null) return emptyMap()
        // Every value is read through optString, so numbers and nested objects are kept as their
        // text form.
        return keys().asSequence().associateWith { optString(it) }
    }
}
