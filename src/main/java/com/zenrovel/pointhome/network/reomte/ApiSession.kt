/*
 * Groups the account-server calls that set up and end a session: token encryption, agreement
 * registration, SDK and web sign-in, web sign-up and withdrawal. Each call builds a fresh Envelope
 * and enqueues it, sending the appID from PointHomeServiceData as "serviceID" or "appID". The two
 * sign-in calls read the user's unique ID from PrefRepository when they are called. Encryption and
 * registration instead take the unique ID from the caller and send no authorization. Each reply is
 * decoded into ResEncrypt, ResPointHomeToken or ResVoid for the callback.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue
import com.zenrovel.pointhome.core.network.Envelope.MethodType
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResEncrypt
import com.zenrovel.pointhome.network.response.ResPointHomeToken
import com.zenrovel.pointhome.network.response.ResVoid
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

internal object ApiSession {

    /**
     * Reads the stored userKey for this appID on every call, so a sign-in sends whatever key is
     * saved at that moment.
     */
    private fun findUniqueID(appID: String): String = PrefRepository.Account(appID).userKey

    /**
     * Exchanges the caller's uniqueID and accessToken for a token through a PUT. Because
     * authorization is null, both values travel only as parameters.
     */
    fun reqEncrypt(uniqueID: String, accessToken: String, serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResEncrypt>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.PUT,
            route = "/account/token/encrypt",
            version = "1.0.0",
            authorization = null,
            parameters = hashMapOf(
                "uniqueID" to uniqueID,
                "accessToken" to accessToken
            )
        ).enqueue(ResEncrypt::class.java, response)
    }


    /**
     * POSTs to "/agreement" without authorization, pairing the appID with the given uniqueID. Only
     * success or failure comes back to the callback.
     */
    fun reqRegistration(uniqueID: String, serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.POST,
            route = "/agreement",
            version = "1.0.0",
            authorization = null,
            parameters = hashMapOf(
                "appID" to serviceData.appID,
                "uniqueID" to uniqueID
            )
        ).enqueue(ResVoid::class.java, response)
    }


    /**
     * Sends a PUT to "/signin" under Basic authorization with the stored unique ID. reqWebSignIn
     * uses the same route and adds a payload, so the two requests differ only by that parameter.
     */
    fun reqSDKSignIn(serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResPointHomeToken>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.PUT,
            route = "/signin",
            version = "1.0.0",
            authorization = AuthorizationType.BASIC,
            parameters = hashMapOf(
                "uniqueID" to findUniqueID(serviceData.appID),
                "serviceID" to serviceData.appID
            )
        ).enqueue(ResPointHomeToken::class.java, response)
    }

    /**
     * Sends a PUT to "/withdraw" under Bearer authorization with the caller's payload. ResVoid
     * ignores the reply body.
     */
    fun reqWebDraw(payload: String, serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.PUT,
            route = "/withdraw",
            version = "1.0.0",
            authorization = AuthorizationType.BEARER,
            parameters = hashMapOf(
                "serviceID" to serviceData.appID,
                "payload" to payload
            )
        ).enqueue(ResVoid::class.java, response)
    }

    fun reqWebSignIn(payload: String, serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResPointHomeToken>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.PUT,
            route = "/signin",
            version = "1.0.0",
            authorization = AuthorizationType.BASIC,
            parameters = hashMapOf(
                "uniqueID" to findUniqueID(serviceData.appID),
                "serviceID" to serviceData.appID,
                "payload" to payload
            )
        ).enqueue(ResPointHomeToken::class.java, response)
    }

    /**
     * Unlike sign-in, sign-up POSTs under Bearer authorization and sends no uniqueID, only the
     * service ID and the payload.
     */
    fun reqWebSignUp(payload: String, serviceData: PointHomeServiceData, response: IEnvelopeCallback<ResPointHomeToken>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.POST,
            route = "/signup",
            version = "1.0.0",
            authorization = AuthorizationType.BEARER,
            parameters = hashMapOf(
                "serviceID" to serviceData.appID,
                "payload" to payload
            )
        ).enqueue(ResPointHomeToken::class.java, response)
    }

}
