/*
 * Requests account profile data from the account server with Bearer authorization, names the
 * wanted resources, and decodes the reply into ResProfile.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue
import com.zenrovel.pointhome.core.network.Envelope.MethodType
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResProfile
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

internal object ApiProfile {

    /**
     * The whole resources list goes in unchanged as one value under "resource", and Envelope
     * decides how a list is encoded into the request. An empty list is not filtered out here.
     */
    fun reqProfile(serviceData: PointHomeServiceData, resources: List<String>, response: IEnvelopeCallback<ResProfile>) {
        Envelope(
            serviceData = serviceData,
            serverUrli = BaseServerUrlValue.ACCOUNT,
            method = MethodType.GET,
            route = "/info",
            version = "1.0.0",
            authorization = AuthorizationType.BEARER,
            parameters = hashMapOf(
                "resource" to resources
            )
        ).enqueue(ResProfile::class.java, response)
    }

}
