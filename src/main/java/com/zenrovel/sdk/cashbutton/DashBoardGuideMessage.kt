/*
 * Builds the updateDashBoardGuideMessage log text when invoked, echoing the message and both color
 * strings exactly as passed, without checking their format.
 */
package com.zenrovel.sdk.cashbutton

internal class DashBoardGuideMessage(
    private val message: String,
    private val backgroundColor: String,
    private val textColor: String,
) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateDashBoardGuideMessage { message: $message, backgroundColor: $backgroundColor, textColor: $textColor }"
    }
}
