package com.kakao.adfit.a

import org.json.JSONArray
import org.json.JSONObject

internal class C(source: JSONObject) {
    private val c: JSONArray? = source.optJSONArray("bp")

    private var b: JSONObject? = source.optJSONObject("ext")
    private val a: JSONObject? = source.optJSONObject("viewable")

    fun a(): JSONArray? {
        return c
    }

    fun g(): Float? {
        // Area is a percent capped at 100 and turned into a fraction. For example, "150" becomes
        // 1.0 and "40" becomes 0.4. A non-numeric value gives null.
        return a?.optString("area", null)?.toIntOrNull()?.let {
            it.coerceAtMost(100) / 100f
        }
    }

    fun h(): Long? {
        // The time has a floor of 500. For example, "200" becomes 500.
        return a?.optString("time", null)?.toLongOrNull()?.coerceAtLeast(500)
    }

    fun e(): Long? {
        // The value is in seconds, converted to milliseconds. For example, "30" becomes 30000.
        return b?.optString("refreshInterval", null)?.toLongOrNull()?.let { it * 1000L }
    }

    fun f(): Long? {
        return b?.optString("reqInterval", null)?.toLongOrNull()?.let { it * 1000L }
    }

    fun i(): Long? {
        // Unlike the other intervals, this value is not multiplied by 1000.
        return b?.optString("waitingTime", null)?.toLongOrNull()
    }

    fun c(): Long? {
        return b?.optString("expiredTime", null)?.toLongOrNull()?.let { it * 1000L }
    }

    fun b(): Boolean? {
        return b?.optBoolean("displayDismissToday")
    }


    fun d(): Long? {
        return b?.optString("exposureFrequency")?.toLongOrNull()
    }
}
