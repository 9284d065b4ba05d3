/*
 * Mutable holder shared by the session code; a session exists exactly while authToken is non-null,
 * and the profile starts empty.
 */
package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * Holds the user profile and the session token that the SDK's server hands out for it.
 */
class AuthManager {
    var authToken: String? = null

    var userProfile: UserProfile = UserProfile.Builder(null).build()

    fun hasSession(): Boolean = authToken != null
}
