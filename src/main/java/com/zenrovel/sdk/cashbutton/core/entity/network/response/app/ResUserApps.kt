/*
 * Parses the linked apps list into pairs of app name and auth code.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The apps an OAuth user has accounts in, each with the auth code that signs in to it.
 */
class ResUserApps : EnvelopeSuccess() {

    class Item(val appName: String, val authCode: String)

    var linkAppItems: List<Item> = emptyList()
        private set

    override fun makeBody(responseValue: String) {
        // optJSONArray returns null when the key is missing or is not an array, and that yields an
        // empty list.
        val items = JSONObject(responseValue).optJSONArray("linkAppItems")
        // The !! cannot fail: with a null array the size is 0, so the builder never runs.
        linkAppItems = List(items?.length() ?: 0) { index ->
            items!!.getJSONObject(index).let { Item(it.toStringValue("appName"), it.toStringValue("authCode")) }
        }
    }
}
