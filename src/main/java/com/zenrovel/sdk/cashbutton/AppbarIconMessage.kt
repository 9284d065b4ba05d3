/*
 * Constant log text for updateAppbarIconResId; the resource ID itself is not logged.
 */
package com.zenrovel.sdk.cashbutton

internal object AppbarIconMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateAppbarIconResId"
    }
}
