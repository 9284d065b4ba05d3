/*
 * Constant log text for updateCashScreenBehavior, naming no detail of the installed behavior.
 */
package com.zenrovel.sdk.cashbutton

internal object CashScreenBehaviorMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateCashScreenBehavior"
    }
}
