/* Stand-in for the Pangle SDK (not served): an interstitial that loads at once and shows nothing. */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new PAGInterstitialAd()));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and never dismisses, where Pangle opens a full-screen ad.
     */
    public void show(Activity activity) {
        if (listener != null) listener.onAdShowed();
    }
}
