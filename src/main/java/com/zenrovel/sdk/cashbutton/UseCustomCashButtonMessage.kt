/*
 * Builds the updateUseCustomCashButton log text when invoked, showing the flag as given.
 */
package com.zenrovel.sdk.cashbutton

internal class UseCustomCashButtonMessage(private val use: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateUseCustomCashButton { use: $use }"
    }
}
