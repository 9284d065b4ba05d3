// Stand-in for the AdPopcorn SSP SDK's banner listener (the SDK is not served). Some loaders
// override the On... spelling, others the on... one; each on... method hands on to its On... twin.
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    default void onBannerAdReceiveSuccess() { OnBannerAdReceiveSuccess(); }

    default void onBannerAdReceiveFailed(SSPErrorCode errorCode) { OnBannerAdReceiveFailed(errorCode); }

    default void onBannerAdClicked() { OnBannerAdClicked(); }

    default void OnBannerAdReceiveSuccess() {}

    default void OnBannerAdReceiveFailed(SSPErrorCode errorCode) {}

    default void OnBannerAdClicked() {}
}
