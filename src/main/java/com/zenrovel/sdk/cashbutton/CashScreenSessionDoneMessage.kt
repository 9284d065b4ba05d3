/*
 * Constant log text recording that the CashScreen session check started in onCreate has finished.
 */
package com.zenrovel.sdk.cashbutton

internal object CashScreenSessionDoneMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@onCreate::CashScreenBehavior.checkCashScreenSession 'finished'"
    }
}
