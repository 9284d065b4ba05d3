/*
 * Each call builds a new read-only map from the fixed SDK identity and the Context's package.
 */
package com.zenvitec.lib.header

import android.content.Context
import android.os.Build

/**
 * Request headers naming the app and the calling SDK; the auth variant adds a bearer token.
 */
class HeaderBuilder(
    private val appId: String,
    private val sdkName: String,
    private val sdkVersion: String,
    private val sdkVersionCode: Int,
) {
    fun buildDefaultHeaders(context: Context): Map<String, String> = mapOf(
        "App-Id" to appId,
        "Package-Name" to context.packageName,
        "Sdk-Name" to sdkName,
        "Sdk-Version" to sdkVersion,
        "Sdk-Version-Code" to sdkVersionCode.toString(),
        "User-Agent" to "Android/${Build.VERSION.RELEASE} $sdkName/$sdkVersion",
    )

    fun buildHeadersWithAuthToken(context: Context, authToken: String): Map<String, String> =
        buildDefaultHeaders(context) + ("Authorization" to "Bearer $authToken")
}
