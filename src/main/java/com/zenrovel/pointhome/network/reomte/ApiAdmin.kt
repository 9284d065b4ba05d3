/*
 * Builds the two admin requests against the application server. Each is a one-shot Envelope with
 * Basic authorization and version 1.0.0, enqueued with the response class that the callback
 * expects. Both send the service's appID as "serviceID", so one PointHomeServiceData sets both the
 * request context and the query.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue
import com.zenrovel.pointhome.core.network.Envelope.MethodType
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResSettings
import com.zenrovel.pointhome.network.response.ResVoid
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

internal object ApiAdmin {

    /**
     * Asks "/settings" for the "pointhome" key set only, and the reply is parsed whole into
     * ResSettings.settingData.
     */
    fun getSettings(serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResSettings>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.APPLICATION,
            method = MethodType.GET,
            route = "/settings",
            version = "1.0.0",
            authorization = AuthorizationType.BASIC,
            parameters = hashMapOf(
                "keys" to "pointhome",
                "serviceID" to serviceData.appID
            )
        ).enqueue(ResSettings::class.java, response)
    }

    /**
     * Sends a GET to "/initialize" with only the service ID. ResVoid discards the body, so the
     * callback learns only whether the call succeeded or failed.
     */
    fun postDAU(serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.APPLICATION,
            method = MethodType.GET,
            route = "/initialize",
            version = "1.0.0",
            authorization = AuthorizationType.BASIC,
            parameters = hashMapOf(
                "serviceID" to serviceData.appID
            )
        ).enqueue(ResVoid::class.java, response)
    }

}
