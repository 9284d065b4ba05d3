package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.launcher.entity.ZenvitecUser

/**
 * Lazy log text that uses the ZenvitecUser toString.
 */
internal class ZenvitecUserMessage(private val user: ZenvitecUser) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateZenvitecUser { zenvitecUser: $user }"
    }
}
