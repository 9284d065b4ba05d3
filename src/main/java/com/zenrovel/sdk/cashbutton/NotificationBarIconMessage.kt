/*
 * Constant log text for updateNotificationBarResourceIcon; the icon IDs are not included.
 */
package com.zenrovel.sdk.cashbutton

internal object NotificationBarIconMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonSetting@updateNotificationBarResourceIcon"
    }
}
