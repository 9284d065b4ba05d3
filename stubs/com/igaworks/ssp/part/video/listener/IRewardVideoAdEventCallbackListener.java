// Stand-in for the AdPopcorn SSP SDK's rewarded video listener (the SDK is not served).
package com.igaworks.ssp.part.video.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IRewardVideoAdEventCallbackListener {
    void OnRewardVideoAdLoaded();

    void OnRewardVideoAdLoadFailed(SSPErrorCode errorCode);

    void OnRewardVideoAdOpened();

    void OnRewardVideoAdOpenFalied();

    void OnRewardVideoPlayCompleted(int totalPlayTimeSec, boolean isRewarded);

    void OnRewardVideoAdClosed();

    void OnRewardVideoAdClicked();

    void OnRewardPlusCompleted(boolean success, int resultCode, int reward);
}
