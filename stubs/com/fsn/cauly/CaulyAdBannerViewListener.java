/* Stand-in for the Cauly SDK (not served). */
package com.fsn.cauly;

public interface CaulyAdBannerViewListener {
    void onReceiveAd(CaulyAdBannerView bannerView, boolean isLoaded);

    void onFailedToReceiveAd(CaulyAdBannerView bannerView, int errCode, String errMsg);

    void onShowLandingScreen(CaulyAdBannerView bannerView);

    void onCloseLandingScreen(CaulyAdBannerView bannerView);

    void onClickAd(CaulyAdBannerView bannerView);

    void onTimeout(CaulyAdBannerView bannerView, String s);
}
