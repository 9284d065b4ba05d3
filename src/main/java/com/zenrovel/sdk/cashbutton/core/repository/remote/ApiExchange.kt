/*
 * Lists the shop's exchange items and submits an exchange for one of them. The list request is
 * BASIC-authorized and scoped by appID only. The exchange request is BEARER-authorized and carries
 * only the item ID.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiExchange {
    /**
     * This sends no userID, only the appID from CashButtonSetting, read at call time.
     */
    fun getList(response: IEnvelopeCallback<ResExchangeListEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/shop/exchange/list",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            headers = null,
            parameters = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResExchangeListEntity::class.java, response)
    }

    /**
     * The headers argument is omitted, so Envelope's default applies. No appID or userID is added;
     * exchangeItemID is the only parameter.
     */
    fun postExchange(exchangeItemID: String, response: IEnvelopeCallback<ResExchangeTransferEntity>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/shop/exchange",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            parameters = hashMapOf("exchangeItemID" to exchangeItemID)
        ).enqueue(ResExchangeTransferEntity::class.java, response)
    }
}
