/*
 * Builds the updateUseCashButtonWaveDrawable log text when invoked, showing the flag as given.
 */
package com.zenrovel.sdk.cashbutton

internal class UseWaveDrawableMessage(private val use: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateUseCashButtonWaveDrawable { use: $use }"
    }
}
