/*
 * Builds the updateAllowDebug log text when invoked, embedding the flag captured at construction.
 */
package com.zenrovel.sdk.cashbutton

internal class AllowDebugMessage(private val isDebug: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateAllowDebug { isDebug: $isDebug }"
    }
}
