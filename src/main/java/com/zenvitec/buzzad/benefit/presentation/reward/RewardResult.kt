/*
 * Reward outcomes mirrored from RewardError types.
 */
package com.zenvitec.buzzad.benefit.presentation.reward

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError

/**
 * How a reward request of a native ad ended.
 */
enum class RewardResult {
    SUCCESS,
    ALREADY_PARTICIPATED,
    NETWORK_TIMEOUT,
    REQUEST_ERROR,
    UNKNOWN_NETWORK_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_ERROR,
    ;

    companion object {
        /**
         * Maps by constant name, so each RewardError type name must match one here; valueOf throws
         * IllegalArgumentException otherwise.
         */
        @JvmStatic
        fun getNativeAdRewardResultFromException(rewardError: RewardError): RewardResult =
            valueOf(rewardError.errorType.name)
    }
}
