package com.zenrovel.sdk.cashbutton.launcher.entity

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

/**
 * The user profile the host hands over for the benefit SDK.
 */
data class ZenvitecUser(
    val userId: String,
    val gender: UserGenderType? = null,
    val birthYear: Int = 0,
    val region: String = ""
)
