/*
 * Constant log text for updateCashButtonCallback; it does not say whether the callback is null.
 */
package com.zenrovel.sdk.cashbutton

internal object CashButtonCallbackMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateCashButtonCallback"
    }
}
