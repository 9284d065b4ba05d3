/*
 * Turns a NetworkRequest into a NetworkQueueRequest for a Volley queue, and turns the queue's
 * replies back into NetworkResponse values for the caller's callback. createRequestQueue derives
 * both the URL and the body bytes from the same requestBody map: POST and PUT send it as JSON, and
 * every other method sends it as a query string. The two listener fields go into the queued
 * request. Whichever listener fires first logs a trace of the request and its outcome through
 * Settings.pixel, then invokes the response lambda. No field changes after construction, so each
 * createRequestQueue call rebuilds the URL and body from the request.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import com.android.volley.Request
import com.android.volley.Response
import com.zenrovel.cashblock.business.data.behavior.basement.Settings
import org.json.JSONObject
import java.net.URLEncoder

internal class NetworkTask(
    private val request: NetworkRequest,
    private val response: (response: NetworkResponse) -> Unit
) {
    private val sourceName = "NetworkTask"

    /**
     * Used only for the trace text; -1 is Volley's deprecated GET-or-POST constant, and any other
     * unmapped value shows as "UNKNOWN:n".
     */
    private fun fromMethodName(value: Int): String = when (value) {
        -1 -> "DEPRECATED_GET_OR_POST"
        Request.Method.GET -> "GET"
        Request.Method.POST -> "POST"
        Request.Method.PUT -> "PUT"
        Request.Method.DELETE -> "DELETE"
        Request.Method.HEAD -> "HEAD"
        Request.Method.OPTIONS -> "OPTIONS"
        Request.Method.TRACE -> "TRACE"
        Request.Method.PATCH -> "PATCH"
        else -> "UNKNOWN:" + value
    }

    /**
     * Null input and encoding failures both give "", and the query builder treats "" as a reason
     * to skip the key; URLEncoder turns spaces into '+'.
     */
    private fun makeUrlEncode(value: String?): String {
        return if (value != null) {
            runCatching {
                URLEncoder.encode(value, "UTF-8")
            }.getOrDefault("")
        } else {
            ""
        }
    }

    private fun makeRequestUrl(): String {
        // POST and PUT carry their parameters in the body, so their URL is left as given.
        if (this.request.requestMethod == Request.Method.POST || this.request.requestMethod == Request.Method.PUT) {
            return this.request.requestUrl
        } else {
            val queryString = makeRequestBodyQueryString()
            // A null body map leaves the URL bare, but an empty map gives "", so the URL still
            // gains a trailing '?'.
            return if (queryString != null) {
                "${this.request.requestUrl}?$queryString"
            } else {
                this.request.requestUrl
            }

        }
    }

    /**
     * Example: {"q": "a b", "n": 2} becomes "q=a+b&n=2", in the map's iteration order; an
     * exception anywhere drops the whole query string.
     */
    private fun makeRequestBodyQueryString(): String? {
        try {
            return this.request.requestBody?.let {
                val urlString = StringBuilder()
                it.forEach { item ->
                    if (makeUrlEncode(item.key).isNotEmpty()) {
                        if (urlString.isNotEmpty()) {
                            urlString.append("&")
                        }
                        urlString.append(makeUrlEncode(item.key))
                        urlString.append('=')
                        urlString.append(makeUrlEncode(item.value.toString()))
                    }
                }
                urlString.toString()
            }
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * A null body map still produces "{}", so POST and PUT always send a JSON object.
     */
    private fun makeRequestBodyJSON(): String {
        val content: String? = this.request.requestBody?.let {
            val jsonObject = JSONObject()
            it.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
            jsonObject.toString()
        }
        return content ?: "{}"
    }

    /**
     * Every method other than POST and PUT returns null, so those requests carry no body.
     */
    private fun makeRequestBodyBytes(): ByteArray? {
        return if (
            this.request.requestMethod == Request.Method.POST ||
            this.request.requestMethod == Request.Method.PUT
        ) {
            val jsonString = makeRequestBodyJSON()
            try {
                jsonString.toByteArray(Charsets.UTF_8)
            } catch (e: Exception) {
                Settings.pixel.error(e, this.sourceName) {
                    "makeBodyBytes { error: ${e.message}, url: ${this.request.requestUrl}, object: [$jsonString] }"
                }
                null
            }
        } else {
            null
        }
    }

    /**
     * Error bodies that are missing or are not a JSON object give null instead of an exception.
     */
    private fun makeResponseFailure(response: ByteArray?): JSONObject? {
        try {
            response?.let {
                val body = String(it, Charsets.UTF_8)
                return JSONObject(body)
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Passes status, headers and body through unchanged once the trace is logged.
     */
    private val callbackSuccess = Response.Listener<NetworkQueueResponse> { queueResponse ->
        this.networkTracer(responseSuccess = queueResponse)
        this.response.invoke(
            NetworkResponse.Success(
                queueResponse.responseCode,
                queueResponse.responseHeaders,
                queueResponse.responseBody
            )
        )
    }
    /**
     * A Failure's headers are null whenever the error's header map is not a HashMap, because of
     * the safe cast below.
     */
    private val callbackFailure = Response.ErrorListener { error ->
        val failure = when (val networkResponse = error.networkResponse) {
            // No networkResponse means no HTTP status reached Volley, so a status has to be chosen
            // here.
            null -> when {
                // This exact message comes from the HTTP stack when a 401 arrives without an
                // authentication challenge, so it is reported as status 401.
                error.message.equals("java.io.IOException: No authentication challenges found", ignoreCase = true) -> {
                    NetworkResponse.Failure(
                        401,
                        null,
                        "java.io.IOException: No authentication challenges found",
                        null
                    )
                }
                else -> {
                    // 999 marks any other failure that has no HTTP status, such as timeouts or
                    // connection errors.
                    NetworkResponse.Failure(999, null, error.message ?: "unknown error", null)
                }
            }
            else -> NetworkResponse.Failure(
                networkResponse.statusCode,
                networkResponse.headers as? HashMap<String, String>,
                error.message ?: "unknown",
                makeResponseFailure(error.networkResponse.data)
            )
        }
        // The trace is written before the callback runs, so it is logged even if the callback
        // throws.
        this.networkTracer(responseFailure = failure)
        this.response.invoke(failure)
    }

    /**
     * Tag, method and headers pass through as given; only the URL and body are derived.
     */
    fun createRequestQueue(): NetworkQueueRequest {
        return NetworkQueueRequest(
            requestTag = this.request.requestTag,
            requestMethod = this.request.requestMethod,
            requestUrl = makeRequestUrl(),
            requestHeaders = this.request.requestHeaders,
            requestBody = makeRequestBodyBytes(),
            responseSuccessCallback = this.callbackSuccess,
            responseErrorCallback = this.callbackFailure
        )
    }

    /**
     * Either outcome may be passed, or neither; the trace shows the original requestUrl and raw
     * body map, not the encoded URL or bytes.
     */
    private fun networkTracer(responseSuccess: NetworkQueueResponse? = null, responseFailure: NetworkResponse.Failure? = null) {
        val logBuilder = StringBuilder()
        logBuilder.append("RelayTask =>").append('\n')
        logBuilder.append("request {").append('\n')
        logBuilder.append("||\ttag: ${this.request.requestTag},").append('\n')
        logBuilder.append("||\tmethod: ${fromMethodName(this.request.requestMethod)},").append('\n')
        logBuilder.append("||\turl: ${this.request.requestUrl},").append('\n')
        logBuilder.append("||\theader: ${this.request.requestHeaders},").append('\n')
        logBuilder.append("||\tbody: ${this.request.requestBody}").append('\n')
        logBuilder.append("},").append('\n')
        responseSuccess?.let {
            logBuilder.append("response:Success {").append('\n')
            logBuilder.append("||\tstatus: ${it.responseCode},").append('\n')
            logBuilder.append("||\theader: ${it.responseHeaders},").append('\n')
            logBuilder.append("||\tbody: ${it.responseBody}").append('\n')
        }
        responseFailure?.let {
            logBuilder.append("response:Failure {").append('\n')
            logBuilder.append("||\tstatus: ${it.code},").append('\n')
            logBuilder.append("||\theader: ${it.headers},").append('\n')
            logBuilder.append("||\tbody: ${it.body},").append('\n')
            logBuilder.append("||\treason: ${it.reason}").append('\n')
        }
        logBuilder.append("}").append('\n')
        Settings.pixel.info(sourceName = sourceName) { logBuilder.toString() }
    }
}
