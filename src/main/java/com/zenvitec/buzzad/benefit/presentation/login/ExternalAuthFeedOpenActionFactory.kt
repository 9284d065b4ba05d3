/*
 * Chooses one of three login actions for opening a feed. An anonymous user gets the external login
 * starter. A user with an external auth config present gets the auth status checker. Everyone else
 * gets the continuator. The first two options need a unit id, which is only set on the fresh copy
 * that with returns. The context is held through a WeakReference, so the factory does not keep it
 * alive.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ConfigUtil
import java.lang.ref.WeakReference

class ExternalAuthFeedOpenActionFactory(
    private val isAnonymousUsecase: IsAnonymousUsecase
) : CheckLoginActionFactory {
    private var contextRef: WeakReference<Context>? = null
    private var unitId: String? = null

    private fun setContext(context: Context) {
        this.contextRef = WeakReference(context)
    }

    private fun setUnitId(unitId: String) {
        this.unitId = unitId
    }

    override fun getCheckLoginAction(onLoggedInListener: OnLoggedInListener): CheckLoginAction {
        // Example: the use case returns false, a config exists and unitId is "u", so this returns
        // CheckLoginAuthStatusChecker.
        return if (isLoginRequired() && unitId != null) CheckLoginExternalAuthStarter(
            contextRef,
            unitId!!,
            onLoggedInListener
        )
        else if (isLoginStatusCheckRequired() && unitId != null) {
            // unitId is checked non-null in the condition above before it is asserted here.
            CheckLoginAuthStatusChecker(contextRef, unitId!!, onLoggedInListener)
        }
        else {
            // Also reached whenever unitId is null, whatever the two checks return.
            CheckLoginContinuator(onLoggedInListener)
        }
    }

    fun isLoginRequired(): Boolean {
        return isAnonymousUsecase.execute()
    }

    fun isLoginStatusCheckRequired(): Boolean {
        // Only the presence of a config matters here; its contents are not inspected.
        return ConfigUtil.getConfig() != null
    }

    /**
     * The receiver is left unchanged, so each with call yields an independent configured factory.
     */
    override fun with(context: Context, unitId: String): CheckLoginActionFactory {
        return ExternalAuthFeedOpenActionFactory(isAnonymousUsecase).also {
            it.setContext(context)
            it.setUnitId(unitId)
        }
    }
}
