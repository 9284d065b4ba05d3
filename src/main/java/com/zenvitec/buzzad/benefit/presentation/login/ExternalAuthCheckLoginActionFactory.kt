/*
 * Chooses between starting external login and continuing at once, based on the anonymous use case.
 * The with method returns a new factory that shares the use case and holds the context weakly
 * along with the unit id. An instance not produced by with has a null unitId, so it always yields
 * the continuator.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import java.lang.ref.WeakReference

class ExternalAuthCheckLoginActionFactory(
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

    /**
     * For example, an anonymous user with unitId "u" gets CheckLoginExternalAuthStarter, while a
     * non-anonymous user gets CheckLoginContinuator.
     */
    override fun getCheckLoginAction(onLoggedInListener: OnLoggedInListener): CheckLoginAction =
        if (isLoginRequired() && unitId != null) CheckLoginExternalAuthStarter(
            contextRef,
            unitId!!,
            onLoggedInListener
        )
        else CheckLoginContinuator(onLoggedInListener)


    /**
     * Login counts as required exactly when the anonymous use case's execute returns true.
     */
    fun isLoginRequired(): Boolean {
        return isAnonymousUsecase.execute()
    }

    override fun with(context: Context, unitId: String): CheckLoginActionFactory {
        return ExternalAuthCheckLoginActionFactory(isAnonymousUsecase).also {
            it.setContext(context)
            it.setUnitId(unitId)
        }
    }
}
