/*
 * Reads the profile held by AuthManager on each call.
 */
package com.zenvitec.buzzad.benefit.anonymous

import com.zenvitec.buzzad.benefit.core.auth.AuthManager

/**
 * A user is anonymous while the host has given no user id.
 */
class IsAnonymousUsecase(private val authManager: AuthManager) {
    /**
     * Empty and whitespace-only ids count as blank.
     */
    fun execute(): Boolean = authManager.userProfile.userId.isBlank()
}
