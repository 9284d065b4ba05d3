/*
 * A Volley JSON request fixed to POST, used for event uploads with caller-chosen headers.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * POST of a JSON body with the given headers; the JSON response goes to the listener.
 */
class EventsPostRequest(
    url: String,
    private val headers: Map<String, String>,
    body: JSONObject,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener) {
    /**
     * Volley sends no extra headers by default, and this override makes it send the given map.
     */
    override fun getHeaders(): Map<String, String> = headers
}
