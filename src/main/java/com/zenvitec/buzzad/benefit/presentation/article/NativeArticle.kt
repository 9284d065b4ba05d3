/*
 * Reads each field from the wrapped JSON on every access.
 */
package com.zenvitec.buzzad.benefit.presentation.article

import com.google.gson.JsonObject

/**
 * One article of the feed as the SDK's server sends it.
 */
class NativeArticle(private val article: JsonObject) {
    val title: String? get() = string("title")
    val clickUrl: String? get() = string("click_url")

    /**
     * A missing key, JSON null, an object or an array all give null. A number comes back as its
     * text.
     */
    private fun string(key: String): String? =
        article.get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
