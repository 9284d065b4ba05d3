package com.zenvitec.buzzad.benefit

/**
 * The base reward a user can still get by opening a unit's feed. It would come with the feed's
 * ads from the SDK's server, which is not rebuilt, so none is available and nothing is pending.
 */
class BaseRewardManager {
    fun clear() {
        // no request is left to cancel
    }

    fun getAvailableFeedBaseReward(unitId: String, listener: BaseRewardListener) {
        listener.onBaseRewardLoaded(0)
    }

    interface BaseRewardListener {
        fun onBaseRewardLoaded(reward: Int)
    }
}
