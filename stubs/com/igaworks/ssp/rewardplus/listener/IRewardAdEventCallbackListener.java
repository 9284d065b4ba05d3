// Stand-in for the AdPopcorn SSP SDK's RewardAd+ page listener (the SDK is not served).
package com.igaworks.ssp.rewardplus.listener;

public interface IRewardAdEventCallbackListener {
    void OnClosedRewardAdPlusPage();

    void OnEventResult(int resultCode, String resultMessage);
}
