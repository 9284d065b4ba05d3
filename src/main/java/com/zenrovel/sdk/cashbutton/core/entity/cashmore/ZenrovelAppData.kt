/*
 * Carries what another app hands over to sign its user in, and picks the sign-in route from which
 * fields are non-empty.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

import com.zenrovel.sdk.cashbutton.core.entity.LoginType

/**
 * How another app hands its user over: by landing, an auth code or an OAuth token.
 */
data class ZenrovelAppData(
    val loginType: LoginType = LoginType.NONE,
    val appName: String = "",
    val appID: String = "",
    val authCode: String = "",
    val oAuthType: String = "",
    val oAuth: String = "",
    val accountData: ZenrovelAccountData? = null
) {
    enum class EntryPoint { LANDING, AUTH_CODE, OAUTH, NONE }

    /** An auth code wins over an OAuth token; an app id alone is a landing. */
    fun entryPoint(): EntryPoint = when {
        // The checks run in order, so data with both an auth code and an app id is AUTH_CODE. With
        // all three fields empty it is NONE, whatever loginType says.
        authCode.isNotEmpty() -> EntryPoint.AUTH_CODE
        oAuth.isNotEmpty() -> EntryPoint.OAUTH
        appID.isNotEmpty() -> EntryPoint.LANDING
        else -> EntryPoint.NONE
    }
}
