/*
 * Wraps an ad response's JSON and reads its "bp", "ext" and "viewable" objects once, at
 * construction. Each getter parses one field of those objects into a number or a flag. A missing
 * object, a missing key or an unparsable value yields null rather than an error, so callers must
 * treat null as not set.
 */
package com.kakao.adfit.a

import org.json.JSONArray
import org.json.JSONObject

internal class AdOptions(source: JSONObject) {
    private val bp: JSONArray? = source.optJSONArray("bp")

    private var ext: JSONObject? = source.optJSONObject("ext")
    private val viewable: JSONObject? = source.optJSONObject("viewable")

    fun getBp(): JSONArray? {
        return bp
    }

    fun getViewableAreaFraction(): Float? {
        // Area is a percent capped at 100 and turned into a fraction. For example, "150" becomes
        // 1.0 and "40" becomes 0.4. A non-numeric value gives null.
        return viewable?.optString("area", null)?.toIntOrNull()?.let {
            // The area has no lower bound, so "-20" gives -0.2.
            it.coerceAtMost(100) / 100f
        }
    }

    fun getViewableTime(): Long? {
        // The time has a floor of 500. For example, "200" becomes 500.
        return viewable?.optString("time", null)?.toLongOrNull()?.coerceAtLeast(500)
    }

    fun getRefreshIntervalMillis(): Long? {
        // The value is in seconds, converted to milliseconds. For example, "30" becomes 30000.
        return ext?.optString("refreshInterval", null)?.toLongOrNull()?.let { it * 1000L }
    }

    fun getRequestIntervalMillis(): Long? {
        // Seconds are converted to milliseconds here as well, so "5" becomes 5000.
        return ext?.optString("reqInterval", null)?.toLongOrNull()?.let { it * 1000L }
    }

    fun getWaitingTime(): Long? {
        // Unlike the other intervals, this value is not multiplied by 1000.
        return ext?.optString("waitingTime", null)?.toLongOrNull()
    }

    fun getExpiredTimeMillis(): Long? {
        // Also converted from seconds to milliseconds; AdExtras takes its expiredTime from this
        // getter.
        return ext?.optString("expiredTime", null)?.toLongOrNull()?.let { it * 1000L }
    }

    fun getDisplayDismissToday(): Boolean? {
        // optBoolean gives false, not null, for a missing or non-boolean key, so this returns null
        // only when ext itself is absent.
        return ext?.optBoolean("displayDismissToday")
    }


    fun getExposureFrequency(): Long? {
        // A missing key still ends as null, because toLongOrNull rejects the fallback that
        // optString returns.
        return ext?.optString("exposureFrequency")?.toLongOrNull()
    }
}
