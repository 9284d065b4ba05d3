/*
 * Builds the request body for a transfer to a bank account: the account details, holder name and
 * the won and cash amounts go out alongside the app and user IDs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeRequest

class ReqTransfer(
    private val bankCode: String,
    private val accountNumber: String,
    private val accountName: String,
    private val won: Int,
    private val cash: Int
) : IEnvelopeRequest {
    /**
     * Amounts are passed through as given, with no check on sign or relation between won and cash;
     * app and user IDs are read at call time.
     */
    override fun getBodyArgs(): HashMap<String, Any> {
        return hashMapOf(
            "appID" to CashButtonSetting.appID,
            "userID" to AppConstants.Account.userID,
            "bankCode" to this.bankCode,
            "accountNumber" to this.accountNumber,
            "accountName" to this.accountName,
            "won" to this.won,
            "cash" to this.cash,
        )
    }
}
