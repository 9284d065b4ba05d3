/*
 * Constant log text for updatePopIconResource, also emitted when updatePointTheme applies a
 * theme's pop icon.
 */
package com.zenrovel.sdk.cashbutton

internal object PopIconResourceMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updatePopIconResource"
    }
}
