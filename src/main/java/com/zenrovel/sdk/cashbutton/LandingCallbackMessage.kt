/*
 * Constant log text for updateLandingCallback; null and non-null callbacks log identically.
 */
package com.zenrovel.sdk.cashbutton

internal object LandingCallbackMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateLandingCallback"
    }
}
