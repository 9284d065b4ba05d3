/*
 * Builds the updateNotificationImportance log text when invoked, showing the raw importance
 * integer before it is stored.
 */
package com.zenrovel.sdk.cashbutton

internal class NotificationImportanceUpdateMessage(private val importance: Int) : () -> String {
    override fun invoke(): String {
        return "CashButtonSetting@updateNotificationImportance { importance: $importance }"
    }
}
