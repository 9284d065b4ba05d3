/*
 * Account-linking calls to the cash button server: verifying a switch code, listing a user's apps,
 * signing in by auth code and binding a benefit SDK user id. Each call builds a fresh Envelope
 * with version 1.0.0 and enqueues it, so the callback runs later on the main thread. BASIC calls
 * need only the app keys, while BEARER calls send the stored access token and so need a signed-in
 * user.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Linking the user's account of another app.
 */
internal object ApiAccount {

    /**
     * POST, so authCode is not put in the URL; it is passed on to exchange with the body flag set.
     */
    fun postSwitchVerify(authCode: String, callback: IEnvelopeCallback<ResUserSwitchVerify>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/account/switch/verify",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            parameters = hashMapOf("authCode" to authCode)
        ).enqueue(ResUserSwitchVerify::class.java, callback)
    }

    /**
     * GET, so oAuthType and oAuth are URL-encoded into the query string.
     */
    fun getAppList(oAuthType: String, oAuth: String, callback: IEnvelopeCallback<ResUserApps>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/account/apps",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            parameters = hashMapOf("oAuthType" to oAuthType, "oAuth" to oAuth)
        ).enqueue(ResUserApps::class.java, callback)
    }

    fun postLoginByAuthCode(authCode: String, callback: IEnvelopeCallback<ResUserLoginAuthCode>) {
        // Signs in with the app keys alone, since no access token exists yet at this step.
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/account/login/authcode",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            parameters = hashMapOf("authCode" to authCode)
        ).enqueue(ResUserLoginAuthCode::class.java, callback)
    }

    /** Binds the benefit SDK's user id to the signed-in user. */
    fun postUserZenvitec(zenvitecUserID: String, callback: IEnvelopeCallback<ResVoid>) {
        // appID and userID are read when the call is made, so the request carries the values
        // current at that moment.
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/user/zenvitec",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            parameters = hashMapOf("appID" to CashButtonSetting.appID, "userID" to AppConstants.Account.userID, "zenvitecUserID" to zenvitecUserID)
        ).enqueue(ResVoid::class.java, callback)
    }
}
