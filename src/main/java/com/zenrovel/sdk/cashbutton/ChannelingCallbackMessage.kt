/*
 * Constant log text for updateCashButtonChannelingCallback, with no sign of whether a callback was
 * set.
 */
package com.zenrovel.sdk.cashbutton

internal object ChannelingCallbackMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateCashButtonChannelingCallback"
    }
}
