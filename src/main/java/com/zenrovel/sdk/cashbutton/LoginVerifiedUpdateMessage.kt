/*
 * Builds the log text emitted by updateLoginVerified when invoked, showing the verification flag
 * it was given.
 */
package com.zenrovel.sdk.cashbutton

internal class LoginVerifiedUpdateMessage(private val isVerify: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateIsLoginVerified { isVerify: ${isVerify} }"
    }
}
