/*
 * Builds the updateChannelingProfile log text when invoked; a null profile is printed as null.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData

internal class ChannelingProfileMessage(private val profile: ZenrovelUserData?) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateChannelingProfile { profile: $profile }"
    }
}
