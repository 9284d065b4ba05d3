package com.zenrovel.sdk.cashbutton.core.entity

/**
 * How the user is signed in: not at all, or one of the linked login kinds.
 */
enum class LoginType { NONE, LOGIN_TYPE1, LOGIN_TYPE2, LOGIN_TYPE3 }
