/*
 * Builds the updateUsePublisher log text when invoked, showing the flag as given.
 */
package com.zenrovel.sdk.cashbutton

internal class UsePublisherMessage(private val use: Boolean) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateUsePublisher { use: $use }"
    }
}
