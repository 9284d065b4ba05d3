/*
 * Decides whether an external account must be logged in before the SDK continues, and drives that
 * login. checkExternalAccount passes straight through in cash-button mode or for any login type
 * other than LOGIN_TYPE1. Otherwise it uses account data the host already supplied, and without
 * that it branches on the entry point in externalAppData. The landing, auth-code and OAuth
 * branches go through ApiAccount, and their results arrive in the callback classes, which may call
 * updateAccountByAuthCode again. All paths share state through CashButtonSetting, AppConstants and
 * PrefRepository.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog

internal object ExternalAccountBehavior {
    private const val NAME = "ExternalAccountBehavior"

    /**
     * The callback receives true when the caller may go on. It receives false when a request
     * failed or no linked app was found.
     */
    fun checkExternalAccount(activity: Activity, callback: (Boolean) -> Unit) {
        val cashButtonSetting = CashButtonSetting
        if (cashButtonSetting.isCashButton) {
            callback(true)
            return
        }
        if (cashButtonSetting.loginType != LoginType.LOGIN_TYPE1) {
            callback(true)
            return
        }
        LogTracer.i {
            """
                ExternalAccountBehavior -> checkExternalAccount
                |   entryPoint: ${cashButtonSetting.externalAppData.entryPoint()}, 
                |   appName: ${cashButtonSetting.externalAppData.appName}
                }
            """.trimIndent()
        }
        // Supplied account data takes priority over every entry point, so no network request is
        // made when the host already passed credentials.
        cashButtonSetting.externalAppData.accountData?.let { accountData ->
            LogTracer.i {
                "ExternalAccountBehavior -> checkExternalAccount 'accountData is not null'"
            }
            loginAccountByAccountData(activity = activity, accountData = accountData, callback = callback)
            return
        }
        when (cashButtonSetting.externalAppData.entryPoint()) {
            ZenrovelAppData.EntryPoint.LANDING -> checkAnotherAccount(activity = activity, callback = callback)
            ZenrovelAppData.EntryPoint.AUTH_CODE -> updateAccountByAuthCode(activity = activity, authCode = cashButtonSetting.externalAppData.authCode, callback = callback)
            ZenrovelAppData.EntryPoint.OAUTH -> updateAccountByOAuth(activity = activity, callback = callback)
            // With no entry point, an existing login is enough to go on; otherwise the login
            // dialog is shown.
            ZenrovelAppData.EntryPoint.NONE -> {
                if (AppConstants.Account.isLogin()) {
                    callback(true)
                    return
                }
                CashMoreLoginDialog.create(activity = activity).show()
            }

            else -> Unit
        }
    }

    /**
     * This does the same steps as AuthCodeLoginCallback.onSuccess, but with locally supplied data,
     * so it completes synchronously without a request.
     */
    private fun loginAccountByAccountData(activity: Activity, accountData: ZenrovelAccountData, callback: (Boolean) -> Unit) {
        AppConstants.Setting.AppInfo.name = accountData.appName
        PrefRepository.Account.accessToken = accountData.accessToken
        CashButtonSetting.onCreate(
            application = activity.application,
            appId = accountData.appID,
            appSecret = accountData.appSecret
        )
        callback(true)
    }

    private fun checkAnotherAccount(activity: Activity, callback: (Boolean) -> Unit) {
        val cashButtonSetting = CashButtonSetting
        when {
            // Switch verification is requested only when an app ID is already set and a user is
            // logged in. If either is missing, the external auth code is used directly for a new
            // login.
            cashButtonSetting.appID.isNotEmpty() && AppConstants.Account.isLogin() -> {
                ApiAccount.postSwitchVerify(
                    authCode = cashButtonSetting.externalAppData.authCode,
                    callback = SwitchVerifyCallback(activity = activity, callback = callback)
                )
            }

            else -> updateAccountByAuthCode(
                activity = activity,
                authCode = cashButtonSetting.externalAppData.authCode,
                callback = callback
            )
        }
    }

    private fun updateAccountByOAuth(activity: Activity, callback: (Boolean) -> Unit) {
        ApiAccount.getAppList(
            oAuthType = CashButtonSetting.externalAppData.oAuthType,
            oAuth = CashButtonSetting.externalAppData.oAuth,
            callback = OAuthAppsCallback(activity = activity, callback = callback)
        )
    }

    /**
     * This is not private because OAuthAppsCallback and SwitchVerifyCallback call it once they
     * have an auth code to log in with.
     */
    fun updateAccountByAuthCode(activity: Activity, authCode: String, callback: (Boolean) -> Unit) {
        ApiAccount.postLoginByAuthCode(
            authCode = authCode,
            callback = AuthCodeLoginCallback(activity = activity, callback = callback)
        )
    }
}
