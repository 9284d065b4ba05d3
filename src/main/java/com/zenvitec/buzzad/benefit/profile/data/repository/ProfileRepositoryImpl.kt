/*
 * Updates the current user profile's birth year and gender and returns a Maybe that completes once
 * a session-ready broadcast arrives. The new profile is stored on the core at call time. The
 * broadcast receiver is registered only when the Maybe is subscribed.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

internal class ProfileRepositoryImpl(
    private val context: Context,
) : ProfileRepository {
    /**
     * Only completes the emitter and never emits an error value.
     */
    private fun awaitSessionReady(
        profile: UserProfile,
        emitter: MaybeEmitter<ProfileRepository.Error?>,
    ) {
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent?,
                ) {
                    // Unregistering first makes the receiver one-shot, so a later broadcast cannot
                    // complete the emitter again.
                    SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
                    emitter.onComplete()
                }
            },
            profile,
        )
    }

    override fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<ProfileRepository.Error?> {
        val authManager: AuthManager = BuzzAdBenefitBase.getInstance().core.authManager
        val profile =
            UserProfile
                .Builder(authManager.userProfile)
                .birthYear(profileInformation.birthYear)
                .gender(UserProfile.Gender.valueOf(profileInformation.gender))
                .sessionKey(null)
                .build()
        BuzzAdBenefitBase.getInstance().core.userProfile = profile

        // Maybe.create is lazy, so without a subscriber no receiver is registered even though the
        // profile was already assigned.
        return Maybe.create { emitter -> awaitSessionReady(profile, emitter) }
    }
}
