/*
 * Readers that return null instead of a default value. The number readers accept both JSON numbers
 * and numeric strings.
 */
package com.kakao.adfit.util

import org.json.JSONObject

/** The value under key when it is present, not JSON null and of that type (numbers convert). */
internal fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key) else null

/**
 * A number is truncated, so 3.9 gives 3. A string must parse as a whole integer, so "3.9" gives
 * null.
 */
internal fun JSONObject.optIntOrNull(key: String): Int? =
    (opt(key) as? Number)?.toInt() ?: (opt(key) as? String)?.toIntOrNull()

internal fun JSONObject.optFloatOrNull(key: String): Float? =
    (opt(key) as? Number)?.toFloat() ?: (opt(key) as? String)?.toFloatOrNull()
