/*
 * Holds a parsed reply: its status code, its headers (null if absent) and its body text.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

data class NetworkQueueResponse(
    val responseCode: Int,
    val responseHeaders: HashMap<String, String>? = null,
    val responseBody: String
)
