/* Stand-in for the AdOP BidMad SDK (not served): ad events; override those wanted. */
package com.adop.sdk.adview;

import com.adop.sdk.BMAdError;
import com.adop.sdk.BMAdInfo;

public abstract class AdViewListener {
    public void onLoadAd(BMAdInfo adInfo) {
    }

    public void onLoadFailAd(BMAdError adError) {
    }

    public void onShowAd(BMAdInfo adInfo) {
    }

    public void onClickAd(BMAdInfo adInfo) {
    }

    public void onCloseAd(BMAdInfo adInfo) {
    }

    public void onShowFailAd(BMAdError adError, BMAdInfo adInfo) {
    }

    public void onSkipAd(BMAdInfo adInfo) {
    }

    public void onCompleteAd(BMAdInfo adInfo) {
    }
}
