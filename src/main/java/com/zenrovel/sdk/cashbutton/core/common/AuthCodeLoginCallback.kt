/*
 * Finishes a login by auth code. On success it stores the returned app name and access token, sets
 * up CashButtonSetting again with the account's app ID and secret, and then reports true. On
 * failure it shows a toast for the error and reports false.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class AuthCodeLoginCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) :
    IEnvelopeCallback<ResUserLoginAuthCode> {
    override fun onSuccess(success: ResUserLoginAuthCode) {
        // The account data is built once from the response and then used for the app name and for
        // the credentials given to onCreate.
        val accountData = success.makeAccountData()
        AppConstants.Setting.AppInfo.name = accountData.appName
        PrefRepository.Account.accessToken = success.accessToken
        // This runs after the token is stored and before the callback, so the caller hears of
        // success only after setup with the new app ID and secret has run.
        CashButtonSetting.onCreate(
            application = activity.application,
            appId = accountData.appID,
            appSecret = accountData.appSecret
        )
        callback(true)
    }

    override fun onFailure(failure: EnvelopeFailure) {
        failure.showToast(activity = activity)
        callback(false)
    }
}
