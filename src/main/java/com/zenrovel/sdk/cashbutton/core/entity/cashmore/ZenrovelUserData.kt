package com.zenrovel.sdk.cashbutton.core.entity.cashmore

import com.zenrovel.sdk.cashbutton.core.entity.LoginType

/**
 * The host's own user, for a channeling (linked) login.
 */
data class ZenrovelUserData(val loginType: LoginType, val userID: String)
