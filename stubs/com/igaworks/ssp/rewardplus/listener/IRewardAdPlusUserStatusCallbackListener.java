// Stand-in for the AdPopcorn SSP SDK's RewardAd+ user status listener (the SDK is not served).
package com.igaworks.ssp.rewardplus.listener;

import java.util.List;

public interface IRewardAdPlusUserStatusCallbackListener {
    void OnRewardAdPlusUserMediaStatus(boolean result, int totalBoxCount, List placementStatusList);

    void OnRewardAdPlusUserPlacementStatus(boolean result, String placementId, int dailyUserLimit, int dailyUserCount);
}
