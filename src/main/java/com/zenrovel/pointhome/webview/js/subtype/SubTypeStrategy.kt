/*
 * Contract for handlers that each process one incoming JSON request.
 */
package com.zenrovel.pointhome.webview.js.subtype

import org.json.JSONObject

interface SubTypeStrategy {
    suspend fun execute(jsonObject: JSONObject)
}
