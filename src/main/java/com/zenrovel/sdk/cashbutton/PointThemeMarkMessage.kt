/*
 * Builds the updatePointThemeMark log text when invoked, showing the unit name but not the mark
 * icon.
 */
package com.zenrovel.sdk.cashbutton

internal class PointThemeMarkMessage(private val name: String) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updatePointThemeMark { name: $name }"
    }
}
