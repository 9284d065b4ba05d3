/*
 * Readers over org.json objects and arrays that tolerate missing and null keys, so response
 * mappers can read fields without checks.
 */
package com.zenrovel.cashblock.domain.support.extension

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each reader gives its default for a missing or null key, or a value of another type.
 */
fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (isNull(key)) default else optString(key, default)

/**
 * isNull is true for both a missing key and JSON null, so both give default. optInt also converts
 * numeric strings, e.g. "7" gives 7 and "x" gives default.
 */
fun JSONObject.toIntValue(key: String, default: Int = 0): Int =
    if (isNull(key)) default else optInt(key, default)

fun JSONObject.toLongValue(key: String, default: Long = 0): Long =
    if (isNull(key)) default else optLong(key, default)

fun JSONObject.toBooleanValue(key: String, defaultValue: Boolean = false): Boolean =
    if (isNull(key)) defaultValue else optBoolean(key, defaultValue)

/**
 * An ISO-8601 text; null when missing or unreadable.
 */
fun JSONObject.toDateTimeValue(key: String): DateTime? =
    toStringValue(key).takeIf { it.isNotEmpty() }?.let { runCatching { DateTime.parse(it) }.getOrNull() }

/**
 * Returns null when the key is missing or holds something other than an object, so callers chain
 * with a safe call.
 */
fun JSONObject.toJSONObjectValue(key: String): JSONObject? = optJSONObject(key)

/**
 * Returns null when the key is missing or holds something other than an array, which the response
 * mappers treat as an empty list.
 */
fun JSONObject.toJSONArrayValue(key: String): JSONArray? = optJSONArray(key)

/**
 * Calls block with each object of the array, skipping entries that are not objects.
 */
fun JSONArray.until(block: (JSONObject) -> Unit) {
    // Indices run from 0 to length minus 1, so an empty array never calls block.
    for (index in 0 until length()) {
        optJSONObject(index)?.let(block)
    }
}
