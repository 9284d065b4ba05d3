// Stand-in for the AdPopcorn SSP SDK's video ad listener (the SDK is not served).
package com.igaworks.ssp.part.video.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IVideoAdEventCallbackListener {
    void onVideoAdLoaded();

    void onVideoAdLoadFailed(SSPErrorCode errorCode);

    void onVideoAdOpened();

    void onVideoAdOpenFailed();

    /** completed: the video played to its end (for a rewarded video: the reward is granted). */
    void onVideoAdClosed(boolean completed);
}
