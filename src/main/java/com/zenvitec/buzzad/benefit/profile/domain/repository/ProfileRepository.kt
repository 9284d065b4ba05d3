/*
 * Updates the user's profile; an update problem arrives as an emitted Error that holds only a
 * message.
 */
package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Maybe

interface ProfileRepository {
    /** Completes once the session for the new profile is ready, or emits what went wrong. */
    fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<Error?>

    class Error(val message: String)
}
