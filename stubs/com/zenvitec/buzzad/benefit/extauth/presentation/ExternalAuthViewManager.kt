// Stand-in for the external sign-in service's views, which are not rebuilt: a user counts as
// logged in while the SDK holds a session and an external provider is configured; the login view
// cannot be shown, so its result is an error.
package com.zenvitec.buzzad.benefit.extauth.presentation

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ConfigUtil
import io.reactivex.Single

class ExternalAuthViewManager(private val context: Context, private val unitId: String) {

    fun isLoggedIn(): Boolean =
        ConfigUtil.getConfig() != null && BuzzAdBenefitBase.getInstance().core.authManager.hasSession()

    fun executeAccountRevocationCheck() {
        // the sign-in service is not rebuilt, so no account can be found revoked
    }

    fun launchLoginView(onLaunched: (Single<Boolean>) -> Unit) {
        onLaunched(Single.error(IllegalStateException("no external sign-in for unit $unitId")))
    }
}
