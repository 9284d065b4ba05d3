/* Stand-in for the Unity LevelPlay SDK (not served): an interstitial that loads at once and shows
   nothing. */
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo());
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Shows nothing and never calls onAdClosed, which the real ad sends on dismissal.
     */
    public void showAd(Activity activity) {
        ready = false;
        if (listener != null) listener.onAdDisplayed(new LevelPlayAdInfo());
    }
}
