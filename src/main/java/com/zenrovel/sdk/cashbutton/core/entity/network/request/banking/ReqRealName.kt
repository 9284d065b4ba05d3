/*
 * Builds the request body for a real-name check of a bank account, pairing the given bank code and
 * account number with the app and user IDs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeRequest

class ReqRealName(
    private val bankCode: String,
    private val accountNumber: String
) : IEnvelopeRequest {
    /**
     * The app and user IDs are read on each call, so the values current at send time are used, not
     * those at construction.
     */
    override fun getBodyArgs(): HashMap<String, Any> {
        return hashMapOf(
            "appID" to CashButtonSetting.appID,
            "userID" to AppConstants.Account.userID,
            "bankCode" to this.bankCode,
            "accountNumber" to this.accountNumber,
        )
    }
}
