/*
 * Builds the updateLoginStatus log text when invoked, printing the status by its enum name rather
 * than its toString.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class LoginStatusMessage(private val status: FlowLogin.FlowLoginStatusType) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateLoginStatus { FlowLoginStatusType: ${status.name}"
    }
}
