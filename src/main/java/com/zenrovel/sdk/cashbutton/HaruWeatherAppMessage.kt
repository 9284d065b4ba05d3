/*
 * Builds the updateHaruWeatherApp log text when invoked, showing the flag captured at
 * construction.
 */
package com.zenrovel.sdk.cashbutton

internal class HaruWeatherAppMessage(private val isHaruWeatherApp: Boolean) : () -> String {
    override fun invoke(): String {
        return "CashButtonSetting@updateHaruWeatherApp { isHaruWeatherApp: $isHaruWeatherApp }"
    }
}
