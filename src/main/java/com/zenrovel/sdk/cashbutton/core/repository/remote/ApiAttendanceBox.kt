/*
 * Makes the two attendance box requests: a GET for the user's box state and a POST that uses the
 * box. Each request is a bearer-authorized Envelope at revision 1.0.0, enqueued with the response
 * class its callback expects. Both read appID from CashButtonSetting and userID from
 * PrefRepository.Account at call time.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiAttendanceBox {

    fun getAttendanceBoxUser(
        response: IEnvelopeCallback<ResAttendanceBoxUser>
    ) {
        // The parameter map is built anew on each call, so a userID changed in PrefRepository is
        // picked up by the next request.
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/attendanceBox/user",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to PrefRepository.Account.userID
            )
        ).enqueue(ResAttendanceBoxUser::class.java, response)
    }

    fun postAttendanceBoxUse(
        response: IEnvelopeCallback<ResAttendanceBoxUse>
    ) {
        // This sends the same appID and userID pair as the GET and differs only in method and
        // path.
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/attendanceBox/use",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to PrefRepository.Account.userID
            )
        ).enqueue(ResAttendanceBoxUse::class.java, response)
    }
}
