/*
 * Holds the app name, store URL and age-verification switch, which is off by default.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

internal data class AppInfoSetting(
    val appName: String = "캐시블록",
    val appStoreUrl: String = "",
    val allowAgeVerification: Boolean = false
)
