/*
 * Holds one request's inputs, with the body given as a key-value map rather than as bytes.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

internal data class NetworkRequest(
    val requestTag: String,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: HashMap<String, String>? = null,
    val requestBody: Map<String, Any>? = null
)
