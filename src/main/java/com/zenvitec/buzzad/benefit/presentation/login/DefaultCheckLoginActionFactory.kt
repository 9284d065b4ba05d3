/*
 * Always returns a CheckLoginContinuator, so the listener runs at once. The with method ignores
 * its arguments and returns this same instance.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context

class DefaultCheckLoginActionFactory: CheckLoginActionFactory {
    override fun getCheckLoginAction(onLoggedInListener: OnLoggedInListener): CheckLoginAction {
        return CheckLoginContinuator(onLoggedInListener)
    }

    override fun with(context: Context, unitId: String): CheckLoginActionFactory = this
}
