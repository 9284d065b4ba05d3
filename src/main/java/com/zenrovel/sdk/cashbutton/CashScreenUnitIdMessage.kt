/*
 * Builds the updateCashScreenUnitId log text when invoked, embedding the unit ID exactly as given.
 */
package com.zenrovel.sdk.cashbutton

internal class CashScreenUnitIdMessage(private val unitId: String) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateCashScreenUnitId { unitId: $unitId }"
    }
}
