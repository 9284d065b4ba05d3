/*
 * Guards optString so that an absent key or a JSON null gives Kotlin null instead of a default
 * string.
 */
package com.kakao.adfit.r

import org.json.JSONObject

/** The string under key, or null when it is absent or JSON null. */
internal fun JSONObject.getStringOrNull(key: String): String? {
    return if (has(key) && !isNull(key)) optString(key) else null
}
