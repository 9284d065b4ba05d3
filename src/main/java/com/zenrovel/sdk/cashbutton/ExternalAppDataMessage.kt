package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData

/**
 * Lazy log text that uses the ZenrovelAppData toString.
 */
internal class ExternalAppDataMessage(private val appData: ZenrovelAppData) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateExternalAppData { appData: ${appData} }"
    }
}
