/*
 * Readers for org.json objects that fall back to a default, plus the writer of the bridge's result
 * and callback keys. toStringValue checks isNull first because optString turns a JSON null into
 * the text "null".
 */
package com.zenrovel.pointhome.core.utils

import org.json.JSONObject

/** The value of key as text; a missing or null value gives default. */
fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (isNull(key)) default else optString(key, default)

fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean = optBoolean(key, default)

fun JSONObject.toIntValue(key: String, default: Int = 0): Int = optInt(key, default)

fun JSONObject.toLongValue(key: String, default: Long = 0L): Long = optLong(key, default)

/**
 * Puts the keys that JsBridgeInterface.sendCallbackMessage reads back: the result handed to the
 * page and the name of the page's callback function.
 */
fun JSONObject.putResultAndCallback(result: String, callback: String): JSONObject =
    put("result", result).put("callback", callback)

/**
 * Without its own JVM name this would clash with the extension above, which compiles to the same
 * static signature.
 */
@JvmName("putResultAndCallbackInto")
fun putResultAndCallback(obj: JSONObject, result: String, callback: String): JSONObject =
    obj.putResultAndCallback(result, callback)
