// Stand-in for the AdPopcorn SSP SDK's banner listener (the SDK is not served).
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void onBannerAdReceiveSuccess();

    void onBannerAdReceiveFailed(SSPErrorCode errorCode);

    void onBannerAdClicked();
}
