/*
 * Holds the two sign-in states, signed in or signed out.
 */
package com.zenrovel.sdk.cashbutton.core.flow

/**
 * The sign-in state of the SDK's user.
 */
object FlowLogin {
    enum class FlowLoginStatusType { LOGIN, LOGOUT }
}
