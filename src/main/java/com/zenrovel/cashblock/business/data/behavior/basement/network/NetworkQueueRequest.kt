/*
 * Sends a Volley request with the caller's body and headers, turns any reply into a status code,
 * header map and UTF-8 text, and passes it to the success listener. Cancelling clears the stored
 * listener under a lock, so a reply that arrives after cancel is dropped.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.UnsupportedEncodingException
import kotlin.text.Charsets

class NetworkQueueRequest(
    val requestTag: String? = null,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: Map<String, String>? = null,
    val requestBody: ByteArray? = null,
    val responseSuccessCallback: Response.Listener<NetworkQueueResponse>,
    val responseErrorCallback: Response.ErrorListener,
) : Request<NetworkQueueResponse>(requestMethod, requestUrl, responseErrorCallback) {

    private val locker = Any()
    /**
     * Kept apart from responseSuccessCallback so cancel can null it; delivery reads only this
     * field.
     */
    private var responseCallback: Response.Listener<NetworkQueueResponse>? = responseSuccessCallback

    init {
        // The tag lets the queue cancel this request together with others that share the tag.
        setTag(requestTag)
    }

    override fun cancel() {
        super.cancel()
        synchronized(locker) {
            responseCallback = null
        }
    }

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    /**
     * A null body falls back to the base class body.
     */
    override fun getBody(): ByteArray? = requestBody ?: super.getBody()

    /**
     * A null header map falls back to the base class headers.
     */
    override fun getHeaders(): Map<String, String> = (requestHeaders ?: super.getHeaders())

    override fun parseNetworkResponse(response: com.android.volley.NetworkResponse): Response<NetworkQueueResponse> {
        val responseCode: Int = response.statusCode
        // The safe cast yields null when Volley's header map is not a HashMap.
        val responseHeaders: HashMap<String, String>? = (response.headers as? HashMap<String, String>)
        val responseBody: String = try {
            String(response.data, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            ""
        }
        val data = NetworkQueueResponse(
            responseCode = responseCode,
            responseHeaders = responseHeaders,
            responseBody = responseBody
        )
        // The cache entry is built from the reply's headers.
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: NetworkQueueResponse) {
        // Reads the listener under the lock, then calls it outside the lock, so a concurrent
        // cancel either blocks delivery or has no effect on it.
        val responseCallback = synchronized(locker) { responseCallback }
        responseCallback?.onResponse(response)
    }
}
