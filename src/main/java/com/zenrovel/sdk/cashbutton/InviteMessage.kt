/*
 * Builds the updateInviteMessage log text when invoked, embedding the full custom invite message.
 */
package com.zenrovel.sdk.cashbutton

internal class InviteMessage(private val message: String) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateInviteMessage { message: $message }"
    }
}
