/* Stand-in for the Google Mobile Ads SDK (not served): an interstitial that loads at once and shows
   nothing. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    private com.google.android.gms.ads.FullScreenContentCallback callback;

    public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
