/*
 * Fetches one notice by id with a BASIC request signed by the app keys, so no signed-in user is
 * needed.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Service notices.
 */
internal object ApiSupport {

    fun getNotice(noticeID: String, response: IEnvelopeCallback<ResNotice>) {
        // GET, so appID and noticeID go in the query string.
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/support/notice",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            parameters = hashMapOf("appID" to CashButtonSetting.appID, "noticeID" to noticeID)
        ).enqueue(ResNotice::class.java, response)
    }
}
