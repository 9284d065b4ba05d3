/*
 * Builds the updateIsPermitAccess log text when invoked; clear() also produces it when it revokes
 * access.
 */
package com.zenrovel.sdk.cashbutton

internal class IsPermitAccessMessage(private val isPermit: Boolean) : () -> String {

    override fun invoke(): String {

        return "CashButtonSetting@updateIsPermitAccess { isPermit: $isPermit }"
    }
}
