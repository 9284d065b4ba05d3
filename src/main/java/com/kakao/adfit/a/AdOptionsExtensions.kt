/*
 * Two JSONObject extensions build AdOptions: toAdOptions wraps the object itself, and optAdOptions
 * wraps the object found under a key.
 */
package com.kakao.adfit.a

import org.json.JSONObject

internal fun JSONObject.toAdOptions(): AdOptions {
    return AdOptions(this)
}

/**
 * Returns null when key is absent or isn't a JSON object.
 */
internal fun JSONObject.optAdOptions(key: String): AdOptions? {
    val part = optJSONObject(key) ?: return null
    return part.toAdOptions()
}
