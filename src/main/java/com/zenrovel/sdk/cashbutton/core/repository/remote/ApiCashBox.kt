/*
 * Makes the cash box requests, a GET of the user's state and a POST that uses the box. Both are
 * bearer-authorized Envelopes at revision 1.0.0 carrying appID from CashButtonSetting and userID
 * from PrefRepository.Account. Results arrive asynchronously through the IEnvelopeCallback passed
 * in.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiCashBox {

    fun getCashBoxUser(response: IEnvelopeCallback<ResCashBoxUser>) {
        // The appID and userID values are read when this runs, not when the object is first
        // loaded.
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/cashbox/user",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to PrefRepository.Account.userID
            )
        ).enqueue(ResCashBoxUser::class.java, response)
    }

    fun postCashBoxUse(response: IEnvelopeCallback<ResCashBoxUse>) {
        // This matches getCashBoxUser apart from the POST method and the /cashbox/use path.
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/cashbox/use",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to PrefRepository.Account.userID
            )
        ).enqueue(ResCashBoxUse::class.java, response)
    }
}
