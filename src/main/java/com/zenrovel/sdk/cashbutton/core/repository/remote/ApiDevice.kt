/*
 * Reads and posts device information through Envelope requests enqueued at revision 1.0.0. The
 * read uses BASIC authorization with no parameters, while the post uses BEARER with a
 * caller-supplied map.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.device.ResDeviceInfo
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiDevice {

    fun getDeviceInfo(response: IEnvelopeCallback<ResDeviceInfo>) {
        // method type is left to the Envelope default
        Envelope(
            api = "/app/device",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            headers = null,
            parameters = null
        ).enqueue(ResDeviceInfo::class.java, response)
    }

    /**
     * The caller's map goes through unchanged as the parameters, so the caller decides every key
     * sent.
     */
    fun postDeviceInfo(data: HashMap<String, Any>, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/user/device",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = data
        ).enqueue(ResVoid::class.java, response)
    }
}
