/*
 * Acts on the server's answer to whether the logged-in user may switch to the external app's
 * account. If switching is allowed and the current app ID differs from the external one, a popup
 * asks the user first. Agreeing logs in with the external auth code, while declining keeps the
 * current account and reports true. If the app IDs match, the login happens without asking. If
 * switching is not allowed, stored account data is cleared and the login dialog is shown.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog

internal class SwitchVerifyCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) :
    IEnvelopeCallback<ResUserSwitchVerify> {

    override fun onSuccess(success: ResUserSwitchVerify) {
        LogTracer.i { "ExternalAccountBehavior -> check 'Kakao Account' -> postSwitchVerify::onSuccess # switchAvailable: ${success.switchAvailable} #" }

        if (success.switchAvailable) {
            CashButtonSetting.apply {
                // Differing IDs mean the external app's account would replace the one currently
                // set up, so the user is asked before that happens.
                if (appID != externalAppData.appID) {
                    LogTracer.i { "ExternalAccountBehavior -> check 'Kakao Account' -> postSwitchVerify::onSuccess -> switch" }
                    LoginAnotherAccountPopupDialog.create(
                        activity = activity,
                        appName = externalAppData.appName,
                        callback = { result ->
                            when (result) {
                                true -> ExternalAccountBehavior.updateAccountByAuthCode(
                                    activity = activity,
                                    authCode = CashButtonSetting.externalAppData.authCode,
                                    callback = callback
                                )

                                else -> callback(true)

                            }
                        }
                    ).show()
                } else {
                    ExternalAccountBehavior.updateAccountByAuthCode(
                        activity = activity,
                        authCode = externalAppData.authCode,
                        callback = callback
                    )
                }
            }
        } else {
            // Clearing the stored account first means the login from the dialog starts without the
            // old token.
            PrefRepository.Account.clear()
            CashMoreLoginDialog.create(activity = activity).show()
        }
    }

    /**
     * A failed check reports false and leaves the stored account data as it is.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "ExternalAccountBehavior -> check 'Kakao Account' -> postSwitchVerify::onFailure # $failure #" }

        failure.showToast(activity = activity)
        callback(false)
    }
}
