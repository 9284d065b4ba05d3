/*
 * Runs a login check only while the context is still reachable, asking ExternalAuthViewManager
 * whether the user is logged in. If the user is logged in, it starts the account revocation check
 * and then notifies the listener. Otherwise it hands the same context reference, unit id and
 * listener to CheckLoginExternalAuthStarter, which runs the login view.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog
import java.lang.ref.WeakReference

class CheckLoginAuthStatusChecker(
    private val contextRef: WeakReference<Context>?,
    private val unitId: String,
    private val onLoggedInListener: OnLoggedInListener
): CheckLoginAction {

    override fun execute() {
        BuzzLog.d("CheckLoginAction", "CheckLoginAuthStatusChecker is executed")
        checkAuthStatus()
    }

    private fun checkAuthStatus(){
        // A null reference or a collected context ends the check silently, and the listener is
        // never called.
        val context = contextRef?.get() ?: return
        BuzzLog.d("CheckLoginAction", "checkAuthStatus")

        val externalAuthViewManager = ExternalAuthViewManager(context, unitId)
        if(externalAuthViewManager.isLoggedIn()) {
            BuzzLog.d("CheckLoginAction", "checkAuthStatus is loggedIn = true")
            externalAuthViewManager.executeAccountRevocationCheck()
            // This is called as soon as executeAccountRevocationCheck returns, without reading any
            // result from it.
            onLoggedInListener.onLoggedIn()
        } else {
            BuzzLog.d("CheckLoginAction", "checkAuthStatus is loggedIn = false")
            // Here the listener is only reached if the started login flow succeeds.
            CheckLoginExternalAuthStarter(contextRef, unitId, onLoggedInListener).execute()
        }
    }
}
