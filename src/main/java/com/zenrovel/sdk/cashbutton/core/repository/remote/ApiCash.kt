/*
 * Fetches the signed-in user's cash history with a BEARER request, so an access token must be
 * stored first.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ReqCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Cash calls of the signed-in user.
 */
internal object ApiCash {

    /** One page of the cash history of one day. */
    fun getHistory(request: ReqCashHistory, response: IEnvelopeCallback<ResCashHistory>) {
        // GET, so every field, including the request's year, month, date, page and count, is
        // turned to text with toString and URL-encoded into the query; appID and userID are read
        // at call time.
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/cash/history",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "year" to request.year,
                "month" to request.month,
                "date" to request.date,
                "page" to request.page,
                "count" to request.count
            )
        ).enqueue(ResCashHistory::class.java, response)
    }
}
