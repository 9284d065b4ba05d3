/*
 * Builds the updateUseBuzzProfile log text when invoked, showing the flag as given.
 */
package com.zenrovel.sdk.cashbutton

internal class UseBuzzProfileMessage(private val use: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateUseBuzzProfile { use: $use }"
    }
}
