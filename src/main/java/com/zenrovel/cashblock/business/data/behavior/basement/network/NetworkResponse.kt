/*
 * A result is either Success, which holds the reply text, or Failure, which can also carry a
 * reason and a JSON body; because the class is sealed, a when over it needs no else branch.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import org.json.JSONObject

sealed class NetworkResponse {
    internal data class Success(
        val code: Int,
        val headers: HashMap<String, String>? = null,
        val body: String
    ) : NetworkResponse()

    internal data class Failure(
        val code: Int,
        val headers: HashMap<String, String>? = null,
        val reason: String? = null,
        val body: JSONObject? = null
    ) : NetworkResponse()
}
