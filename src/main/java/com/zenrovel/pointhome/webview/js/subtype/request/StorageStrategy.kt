/*
 * Serves storage requests from a web page: reads, writes and deletes values in PrefRepository.Web
 * under the key given by the request, and replies through the constructor callback. execute reads
 * the subType and picks a handler, which reads "parameter" and "callback" from the request,
 * touches storage, then builds a reply with putResultAndCallback. The reply pairs the request's
 * callback name with a single-quoted JS string literal that holds JSON text, which the page can
 * parse. Unknown subTypes are only logged and get no reply.
 */
package com.zenrovel.pointhome.webview.js.subtype.request

import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

internal class StorageStrategy(
    private val callback: (JSONObject) -> Unit
) : SubTypeStrategy {

    companion object {
        private const val TAG: String = "[StorageStrategy]"
    }

    /**
     * Wraps text in single quotes and escapes backslashes, single quotes, CR, LF, U+2028 and
     * U+2029 so the result can sit inside a JS string literal; for example, a'b becomes 'a\'b'.
     * All other characters pass through unchanged.
     */
    private fun toQuotedJsString(text: String): String {
        val builder = StringBuilder(text.length + 2).append('\'')
        for (ch in text) {
            when (ch) {
                '\\' -> builder.append("\\\\")
                '\'' -> builder.append("\\'")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\u2028' -> builder.append("\\u2028")
                '\u2029' -> builder.append("\\u2029")
                else -> builder.append(ch)
            }
        }
        return builder.append('\'').toString()
    }

    private fun handleDeleteData(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val cb: String = jsonObject.toStringValue("callback")
        val key: String = jsonObject.toStringValue("parameter")
        LogTracer.i { "$TAG handleDeleteData key=$key" }

        PrefRepository.Web.clear(key)

        // Delete always reports success, and the result is already a quoted literal, so it skips
        // toQuotedJsString.
        callback(
            JSONObject().putResultAndCallback(
                result = "\'{\"success\": true}\'",
                callback = cb
            )
        )
    }

    private fun handleGetData(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val key: String = jsonObject.toStringValue("parameter")
        val cb: String = jsonObject.toStringValue("callback")
        var value: String? = PrefRepository.Web.loadWebStorage(key)
        LogTracer.i { "$TAG handleGetData key=$key, value=$value" }
        // An empty stored value is reported as null
        if (value.isNullOrEmpty()) {
            // With null, the template prints the bare word null, so an empty or missing value
            // yields {"value": null}. A non-empty value is inserted without quotes, so the stored
            // text itself becomes the JSON value.
            value = null
        }
        callback(
            JSONObject().putResultAndCallback(
                result = toQuotedJsString("{\"value\": ${value}}"),
                callback = cb
            )
        )
    }

    private fun handleGetStringData(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val key: String = jsonObject.toStringValue("parameter")
        val cb: String = jsonObject.toStringValue("callback")
        val value = PrefRepository.Web.loadWebStorage(key)
        LogTracer.i { "$TAG handleGetStringData key=$key, value=$value" }
        callback(
            JSONObject().putResultAndCallback(
                result = toQuotedJsString("{\"value\": ${JSONObject.quote("$value")}}"),
                callback = cb
            )
        )
    }

    private fun handleSetData(jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val cb: String = jsonObject.toStringValue("callback")
        val parameterValue: String = jsonObject.toStringValue("parameter")
        // The parameter is itself a JSON object text with key and value fields. It is parsed
        // before the try, so a parse error leaves this method without any reply.
        val parameter = JSONObject(parameterValue)
        val key: String = parameter.toStringValue("key")
        val value: String = parameter.toStringValue("value")

        try {
            LogTracer.i { "$TAG handleSetData key=$key, value=$value" }
            PrefRepository.Web.saveWebStorage(key, value)

            callback(
                JSONObject().putResultAndCallback(
                    result = "\'{\"success\": true}\'",
                    callback = cb
                )
            )

        } catch (t: Exception) {
            // A failed save still answers the page, with success false.
            LogTracer.e { "$TAG handleSetData Error: ${t.message}" }

            callback(
                JSONObject().putResultAndCallback(
                    result = "\'{\"success\": false}\'",
                    callback = cb
                )
            )
        }
    }

    override suspend fun execute(jsonObject: JSONObject) {
        val subType: String = jsonObject.toStringValue("subType")
        LogTracer.d { "$TAG execute() called with subType=$subType" }

        // Each subType maps to one handler, and each handler replies through the shared
        // constructor callback.
        when (subType) {
            "getString" -> this.handleGetStringData(jsonObject, this.callback)
            "set" -> this.handleSetData(jsonObject, this.callback)
            "get" -> this.handleGetData(jsonObject, this.callback)
            "delete" -> this.handleDeleteData(jsonObject, this.callback)
            else -> LogTracer.e { "$TAG Undefined SubType: $subType" }
        }
    }

}
