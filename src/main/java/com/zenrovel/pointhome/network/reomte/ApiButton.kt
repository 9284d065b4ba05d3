/*
 * Fetches the button's cash display from the content server at API version 2.0.0, in two variants
 * that differ only in route and authorization. Both decode into ResAbleCoin, so callers read cash,
 * icon URL, color and the age-verification flag the same way.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue
import com.zenrovel.pointhome.core.network.Envelope.MethodType
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResAbleCoin
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

internal object ApiButton {

    /**
     * Uses Bearer authorization on "/button" and adds no parameters, so nothing beyond what
     * Envelope derives from serviceData and the authorization scheme is sent.
     */
    fun getCash(serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResAbleCoin>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.CONTENT,
            method = MethodType.GET,
            route = "/button",
            version = "2.0.0",
            authorization = AuthorizationType.BEARER
        ).enqueue(ResAbleCoin::class.java, response)
    }

    /**
     * Builds the same request under Basic authorization at "/button/basic". The reply type does
     * not change, so a caller can switch variants without changing how it parses the reply.
     */
    fun getCashBasic(serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResAbleCoin>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.CONTENT,
            method = MethodType.GET,
            route = "/button/basic",
            version = "2.0.0",
            authorization = AuthorizationType.BASIC
        ).enqueue(ResAbleCoin::class.java, response)
    }

}
