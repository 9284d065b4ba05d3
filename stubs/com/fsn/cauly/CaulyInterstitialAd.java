/* Stand-in for the Cauly SDK (not served): an interstitial that loads at once and shows nothing. */
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {
    private CaulyInterstitialAdListener listener;

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void disableBackKey() {
    }

    public void requestInterstitialAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onReceiveInterstitialAd(this, true);
        });
    }

    public void show() {
    }
}
