/*
 * Handles the list of apps linked to an OAuth identity and chooses the auth code to log in with.
 * With no linked apps it opens the account-not-exist screen and reports false. With exactly one,
 * it logs in with that app's auth code at once. With two or more, it shows a selection dialog and
 * passes the chosen auth code to ExternalAccountBehavior.updateAccountByAuthCode. The caller's
 * callback is handed on, so the final login result reaches the original caller.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreAccountNotExistActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog

internal class OAuthAppsCallback(private val activity: Activity, private val callback: (Boolean) -> Unit) :
    IEnvelopeCallback<ResUserApps> {

    override fun onSuccess(success: ResUserApps) {
        val linkAppItems = success.linkAppItems
        when (linkAppItems.size) {
            0 -> {
                CashMoreAccountNotExistActivity.start(activity = activity)
                callback(false)
            }

            1 -> {
                ExternalAccountBehavior.updateAccountByAuthCode(
                    activity = activity,
                    authCode = linkAppItems[0].authCode,
                    callback = callback
                )
            }

            else -> {
                // For example, with three linked apps the dialog appears, and the callback is
                // passed on only inside the selection lambda, so it fires after a choice leads to
                // a login result.
                CashMoreSelectAppsDialog.create(
                    activity = activity,
                    apps = linkAppItems
                ) { authCode ->
                    ExternalAccountBehavior.updateAccountByAuthCode(
                        activity = activity,
                        authCode = authCode,
                        callback = callback
                    )
                }.show()
            }
        }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        failure.showToast(activity = activity)
        callback(false)
    }
}
