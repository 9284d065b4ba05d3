/*
 * Makes the phone verification requests against one path, /phone/verification. POST sends the
 * purpose's value and the phone number and expects a ResVerificationCode. PUT sends a
 * verificationID with the entered code and expects a ResVerify. Both are BEARER-authorized at
 * revision 1.0.0 and carry appID from CashButtonSetting. Neither sends a userID.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiVerification {

    /**
     * purpose is sent as purpose.value rather than the enum itself. The phone number is passed
     * through as given.
     */
    fun postVerification(
        purpose: VerificationPurposeType,
        phoneNumber: String,
        response: IEnvelopeCallback<ResVerificationCode>
    ) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/phone/verification",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "purpose" to purpose.value,
                "phone" to phoneNumber
            )
        ).enqueue(ResVerificationCode::class.java, response)
    }

    /**
     * The PUT method, not a separate path, tells the server this request submits a code instead of
     * asking for one.
     */
    fun putVerification(
        verificationID: String,
        code: String,
        response: IEnvelopeCallback<ResVerify>
    ) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            api = "/phone/verification",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "verificationID" to verificationID,
                "code" to code
            )
        ).enqueue(ResVerify::class.java, response)
    }
}
