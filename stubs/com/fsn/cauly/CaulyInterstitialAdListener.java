/* Stand-in for the Cauly SDK (not served). */
package com.fsn.cauly;

public interface CaulyInterstitialAdListener {
    void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isLoaded);

    void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errCode, String errMsg);

    void onClosedInterstitialAd(CaulyInterstitialAd ad);

    void onLeaveInterstitialAd(CaulyInterstitialAd ad);

    void onClickInterstitialAd(CaulyInterstitialAd ad);
}
