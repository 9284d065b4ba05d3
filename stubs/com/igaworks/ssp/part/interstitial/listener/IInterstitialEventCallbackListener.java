// Stand-in for the AdPopcorn SSP SDK's interstitial listener (the SDK is not served).
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    void onInterstitialLoaded();

    void onInterstitialReceiveFailed(SSPErrorCode errorCode);

    void onInterstitialOpened();

    void onInterstitialOpenFailed(SSPErrorCode errorCode);

    void onInterstitialClosed(int closeEvent);

    void onInterstitialClicked();
}
