/*
 * Collects request options through its setters and turns them into a URL in build. The id and
 * sdkver parameters are always appended; adGroup, test and demo are appended only when set.
 */
package com.kakao.adfit.template

import android.content.Context
import android.net.Uri

/**
 * The query of an ad request: unit, media extension ad group, test and demo modes.
 */
internal class AdRequestBuilder(val context: Context) {
    var adUnitId: String? = null
    var demo: () -> Boolean = { false }
    private var adGroup: String? = null
    private var testMode = false

    fun mediaExtensionAdGroup(group: String) {
        adGroup = group
    }

    fun testMode(enabled: Boolean) {
        testMode = enabled
    }

    fun build(baseUrl: String): String {
        val builder = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("id", adUnitId)
            .appendQueryParameter("sdkver", "popup")
        adGroup?.let { builder.appendQueryParameter("adGroup", it) }
        if (testMode) builder.appendQueryParameter("test", "Y")
        // demo is a function that is called on every build, so the flag is read when the URL is
        // made, not when the function was assigned.
        if (demo()) builder.appendQueryParameter("demo", "Y")
        return builder.build().toString()
    }
}
