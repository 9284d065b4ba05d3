/*
 * Builds the updateStoreLandingComment log text when invoked; a null comment prints as null.
 */
package com.zenrovel.sdk.cashbutton

internal class StoreLandingCommentMessage(private val comment: String?) : () -> String {

    override fun invoke(): String {
        return "CashButtonSetting@updateStoreLandingComment { comment: $comment }"
    }
}
