package com.zenrovel.sdk.cashbutton.core.entity

/**
 * The host app, as the SDK reports it.
 */
data class PartnerAppInfo(
    val appPackageName: String = "",
    val appVersionName: String = "",
    val appVersionCode: String = ""
)
