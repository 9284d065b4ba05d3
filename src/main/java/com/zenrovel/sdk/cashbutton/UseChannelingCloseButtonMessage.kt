/*
 * Builds the updateUseCashButtonChannelingCloseButton log text when invoked, showing the flag
 * captured at construction.
 */
package com.zenrovel.sdk.cashbutton

internal class UseChannelingCloseButtonMessage(private val use: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateUseCashButtonChannelingCloseButton { use: $use }"
    }
}
