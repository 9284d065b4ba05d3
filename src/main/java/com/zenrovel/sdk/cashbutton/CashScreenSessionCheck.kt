/*
 * Callback handed to CashScreen initialization. When invoked, it asks the cashScreenBehavior
 * current at that moment to check the session with the stored application.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application

internal class CashScreenSessionCheck(private val application: Application) : () -> Unit {

    override fun invoke() {
        this.runSessionCheck()
    }

    private fun runSessionCheck() {
        // Reads cashScreenBehavior at call time, so a behavior swapped after onCreate is the one
        // used; completion goes to CashScreenSessionDone.
        CashButtonSetting.cashScreenBehavior.checkCashScreenSession(
            context = application,
            callback = CashScreenSessionDone::invoke
        )
    }
}
