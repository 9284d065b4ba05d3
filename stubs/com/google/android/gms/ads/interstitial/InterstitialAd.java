/* Stand-in for the Google Mobile Ads SDK (not served): an interstitial that loads at once and shows
   a blank full-screen placeholder, closed with back. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Reported synchronously, before load returns.
        callback.onAdLoaded(new InterstitialAd());
    }

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(activity));
        // Closing this dialog fires no dismissed callback, unlike the SDK.
        dialog.show();
    }
}
