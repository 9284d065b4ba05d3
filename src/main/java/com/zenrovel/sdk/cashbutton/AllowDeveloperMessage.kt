/*
 * Builds the updateAllowDeveloper log text when invoked, carrying the developer flag captured at
 * construction.
 */
package com.zenrovel.sdk.cashbutton

internal class AllowDeveloperMessage(private val isDeveloper: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateAllowDeveloper { isDebug: $isDeveloper }"
    }
}
