/*
 * Constant log text for updateCashButtonReleaseCallback, identical whether a callback or null is
 * passed.
 */
package com.zenrovel.sdk.cashbutton

internal object ReleaseCallbackMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateCashButtonReleaseCallback"
    }
}
