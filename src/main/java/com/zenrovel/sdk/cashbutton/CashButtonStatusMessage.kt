/*
 * Builds the cashButtonStatus log text as a trimmed multi-line block. It reads isInitialized, the
 * snooze expiry and the infinity-mode flag at the moment invoke runs.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object CashButtonStatusMessage : () -> String {

    override fun invoke(): String {

        return """
                CashButtonSetting@cashButtonStatus {
                    isInitialized: ${CashButtonSetting.isInitialized},
                    snoozeExpire: ${PrefRepository.Snooze.snoozeExpireDate},
                    PrefRepository.Snooze.isInfinityMode: ${PrefRepository.Snooze.isInfinityMode}
                }   
                """.trimIndent()
    }
}
