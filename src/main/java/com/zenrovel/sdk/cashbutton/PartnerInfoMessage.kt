/*
 * Builds the updatePartnerInfo log text when invoked, embedding the PartnerAppInfo through its
 * string form.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo

internal class PartnerInfoMessage(private val info: PartnerAppInfo) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updatePartnerInfo { PartnerAppInfo: $info }"
    }
}
