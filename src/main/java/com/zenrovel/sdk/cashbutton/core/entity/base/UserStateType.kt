package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The state of a user's account.
 */
enum class UserStateType { NORMAL, DORMANT, WITHDRAWN }
