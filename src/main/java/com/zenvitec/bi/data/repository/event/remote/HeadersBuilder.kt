/*
 * Builds a new header map on each call, always with a JSON Accept header.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.zenvitec.bi.data.repository.app.AppInfo

class HeadersBuilder {
    // The app id header is sent only when the app info is known.
    fun getHeaders(appInfo: AppInfo?): Map<String, String> {
        val headers = mutableMapOf("Accept" to "application/json")
        appInfo?.let { headers["App-Id"] = it.appId }
        return headers
    }
}
