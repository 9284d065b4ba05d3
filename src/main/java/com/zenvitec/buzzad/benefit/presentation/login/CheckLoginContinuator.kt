/*
 * Implements the no-op login step: execute logs, then immediately calls the listener's onLoggedIn.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import com.zenvitec.lib.BuzzLog

class CheckLoginContinuator(
    private val onLoggedInListener: OnLoggedInListener
): CheckLoginAction {

    override fun execute() {
        BuzzLog.d("CheckLoginAction", "CheckLoginContinuator is executed")
        onLoggedInListener.onLoggedIn()
    }

}
