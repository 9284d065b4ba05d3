/*
 * Fetches the feed base reward for the current user through BaseRewardUseCase and passes only the
 * amount to the listener. The profile is read when the call is made, so a later profile change
 * does not affect a request already sent.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.Disposable

/**
 * The base reward the signed-in user can still get by opening a unit's feed, as the SDK's server
 * answers it. A failed request reaches no listener: the caller's wait ends it.
 */
class BaseRewardManager(private val authManager: AuthManager) {
    private var request: Disposable? = null

    fun clear() {
        // Disposing stops the listener of the request stored last from being called.
        request?.dispose()
    }

    fun getAvailableFeedBaseReward(unitId: String, listener: BaseRewardListener) {
        val profile = authManager.userProfile
        request = BaseRewardUseCase().fetchFeedBaseReward(profile.userId, profile.adId, profile.userDeviceId, unitId)
            .subscribe(
                { listener.onBaseRewardLoaded(it.amount) },
                { BuzzLog.e(TAG, "Failure to fetch the base reward of unit $unitId", it) },
            )
    }

    interface BaseRewardListener {
        fun onBaseRewardLoaded(reward: Int)
    }

    private companion object {
        const val TAG = "BaseRewardManager"
    }
}
