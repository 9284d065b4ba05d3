/*
 * Reads the profile from AuthManager on every call, so it always reflects the latest session
 * update.
 */
package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import javax.inject.Inject

/**
 * The current session's user profile, as the auth manager holds it.
 */
class BuzzAdSessionRepository @Inject constructor(private val authManager: AuthManager) {
    fun getUserProfile(): UserProfile = authManager.userProfile
}
