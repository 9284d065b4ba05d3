// Stand-in for the AdPopcorn SSP SDK's interstitial video listener (the SDK is not served).
package com.igaworks.ssp.part.video.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialVideoAdEventCallbackListener {
    void OnInterstitialVideoAdLoaded();

    void OnInterstitialVideoAdLoadFailed(SSPErrorCode errorCode);

    void OnInterstitialVideoAdOpened();

    void OnInterstitialVideoAdOpenFalied();

    void OnInterstitialVideoAdClosed();

    void OnInterstitialVideoAdClicked();
}
