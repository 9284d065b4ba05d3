/*
 * Builds the updateApiEnvironment log text when invoked; a null API name prints as null.
 */
package com.zenrovel.sdk.cashbutton

internal class ApiEnvironmentMessage(private val apiName: String?) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateApiEnvironment { apiName: $apiName }"
    }
}
