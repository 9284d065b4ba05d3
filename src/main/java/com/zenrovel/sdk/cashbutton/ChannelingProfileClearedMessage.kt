/*
 * Constant error-level log text that updateChannelingProfile emits after clearing accounts for a
 * changed partner user.
 */
package com.zenrovel.sdk.cashbutton

internal object ChannelingProfileClearedMessage : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateChannelingProfile 'profile cleared(userId != partnerId)"
    }
}
