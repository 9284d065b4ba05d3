/*
 * Holds the app id, the application context and AuthManager. The profile itself lives in
 * AuthManager and is only forwarded.
 */
package com.zenvitec.buzzad.benefit.core

import android.content.Context
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.auth.CreateSessionUseCase
import com.zenvitec.buzzad.benefit.core.models.UserProfile

class BuzzAdBenefitCore(
    val appId: String,
    val applicationContext: Context,
    val authManager: AuthManager,
) {
    private val createSessionUseCase = CreateSessionUseCase(appId, authManager)

    /** Setting a profile gets its session. */
    var userProfile: UserProfile
        get() = authManager.userProfile
        set(value) {
            // Stored before the session use case runs with it.
            authManager.userProfile = value
            createSessionUseCase.execute(value)
        }
}
