/* Stand-in for the Coupang Ads SDK (not served): an interstitial available once its view model has
   loaded; showing it shows nothing. */
package com.coupang.ads.interstitial;

import android.content.Context;

import com.coupang.ads.viewmodels.AdsViewModel;

public class AdsInterstitial {
    private AdsInterstitialListener listener;
    private boolean available;

    public void setListener(AdsInterstitialListener listener) {
        this.listener = listener;
    }

    public void bindViewModel(AdsViewModel viewModel) {
        viewModel.observeJava(null, result -> available = result.isSuccess());
    }

    public boolean isAvailable() {
        return available;
    }

    public void showAds(Context context) {
        available = false;
        if (listener != null) listener.onAdShowed();
    }
}
