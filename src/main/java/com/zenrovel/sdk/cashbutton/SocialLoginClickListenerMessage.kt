/*
 * Constant log text for updateSocialLoginClickListener; the listener itself is not printed.
 */
package com.zenrovel.sdk.cashbutton

internal object SocialLoginClickListenerMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateSocialLoginClickListener"
    }
}
