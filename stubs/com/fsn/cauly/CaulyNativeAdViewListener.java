/* Stand-in for the Cauly SDK (not served). */
package com.fsn.cauly;

public interface CaulyNativeAdViewListener {
    void onReceiveNativeAd(CaulyNativeAdView nativeAdView, boolean isReceived);

    void onFailedToReceiveNativeAd(CaulyNativeAdView nativeAdView, int errCode, String errMsg);

    void onClickNativeAd(CaulyNativeAdView nativeAdView);
}
