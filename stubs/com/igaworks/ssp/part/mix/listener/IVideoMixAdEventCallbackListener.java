// Stand-in for the AdPopcorn SSP SDK's video mix listener (the SDK is not served).
package com.igaworks.ssp.part.mix.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IVideoMixAdEventCallbackListener {
    void OnVideoMixAdLoaded();

    void OnVideoMixAdLoadFailed(SSPErrorCode errorCode);

    void OnVideoMixAdOpened();

    void OnVideoMixAdOpenFailed();

    void OnVideoMixPlayCompleted(int totalPlayTimeSec, boolean isRewarded);

    void OnVideoMixAdClosed(int playType);

    void OnVideoMixAdClicked();
}
