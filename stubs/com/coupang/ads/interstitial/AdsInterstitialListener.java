/* Stand-in for the Coupang Ads SDK (not served). */
package com.coupang.ads.interstitial;

import com.coupang.ads.AdsException;
import com.coupang.ads.config.AdsViewType;

public interface AdsInterstitialListener {
    boolean onClick(AdsViewType adsViewType);

    void onAdShowed();

    void onAdDismissed();

    void onAdFailedToShow(AdsException e);
}
