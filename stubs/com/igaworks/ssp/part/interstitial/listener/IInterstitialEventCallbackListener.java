// Stand-in for the AdPopcorn SSP SDK's interstitial listener (the SDK is not served). The JS bridge
// overrides the On... spelling, the loaders the on... one; each on... method hands on to its On...
// twin.
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    default void onInterstitialLoaded() { OnInterstitialLoaded(); }

    default void onInterstitialReceiveFailed(SSPErrorCode errorCode) { OnInterstitialReceiveFailed(errorCode); }

    default void onInterstitialOpened() { OnInterstitialOpened(); }

    default void onInterstitialOpenFailed(SSPErrorCode errorCode) { OnInterstitialOpenFailed(errorCode); }

    default void onInterstitialClosed(int closeEvent) { OnInterstitialClosed(closeEvent); }

    default void onInterstitialClicked() { OnInterstitialClicked(); }

    default void OnInterstitialLoaded() {}

    default void OnInterstitialReceiveFailed(SSPErrorCode errorCode) {}

    default void OnInterstitialOpened() {}

    default void OnInterstitialOpenFailed(SSPErrorCode errorCode) {}

    default void OnInterstitialClosed(int closeEvent) {}

    default void OnInterstitialClicked() {}
}
