/*
 * Builds the updateAppMarketType log text when invoked, embedding the market type through its
 * string form.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType

internal class AppMarketTypeMessage(private val type: AppMarketType) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateAppMarketType { marketType: $type }"
    }
}
