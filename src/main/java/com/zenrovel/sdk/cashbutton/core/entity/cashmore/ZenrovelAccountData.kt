package com.zenrovel.sdk.cashbutton.core.entity.cashmore

/**
 * The keys and token of a linked app's account.
 */
data class ZenrovelAccountData(
    val appName: String = "",
    val appID: String = "",
    val appSecret: String = "",
    val accessToken: String = ""
)
