/*
 * Builds the updatePointThemeCustom log text when invoked, naming the unit but none of the icons.
 */
package com.zenrovel.sdk.cashbutton

internal class PointThemeCustomMessage(private val name: String) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updatePointThemeCustom { name: $name }"
    }
}
