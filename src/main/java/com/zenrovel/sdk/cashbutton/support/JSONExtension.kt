/*
 * Most readers pass straight to the point-home reader of the same name, so callers import them all
 * from JSONExtension. toDateTimeValue builds on toStringValue.
 */
package com.zenrovel.sdk.cashbutton.support

import org.joda.time.DateTime
import org.json.JSONObject
import com.zenrovel.pointhome.core.utils.toBooleanValue as pointHomeBooleanValue
import com.zenrovel.pointhome.core.utils.toIntValue as pointHomeIntValue
import com.zenrovel.pointhome.core.utils.toStringValue as pointHomeStringValue

/**
 * JSON readers, shared with the point-home SDK: a missing or null value gives the default.
 */
object JSONExtension {

    /**
     * The import alias is what keeps this call from resolving to this function itself and
     * recursing.
     */
    fun JSONObject.toStringValue(key: String): String = pointHomeStringValue(key)

    fun JSONObject.toIntValue(key: String): Int = pointHomeIntValue(key)

    fun JSONObject.toBooleanValue(key: String): Boolean = pointHomeBooleanValue(key)

    /** An ISO-8601 date and time; a missing or unreadable value gives null. */
    fun JSONObject.toDateTimeValue(key: String): DateTime? =
        toStringValue(key).takeIf { it.isNotEmpty() }?.let { runCatching { DateTime.parse(it) }.getOrNull() }
}
