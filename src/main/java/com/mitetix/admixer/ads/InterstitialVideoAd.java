/*
 * Wraps an InterstitialVideoAdView, forwarding load, show and stop calls and relaying its
 * callbacks to the caller's AdListener with this object as the source. The view is built for
 * whatever context is given. A SKIPPED event or any failure stops the view before the caller is
 * told.
 */
package com.mitetix.admixer.ads;

import android.content.Context;

public class InterstitialVideoAd implements AdListener {
    private final InterstitialVideoAdView adView;

    private AdListener listener;

    public boolean isLoadOnly;
    public boolean hasInterstitial;

    public InterstitialVideoAd(Context context) {
        isLoadOnly = false;
        hasInterstitial = false;

        adView = new InterstitialVideoAdView(context);
        adView.setAdViewListener(this);
    }

    public void closeInterstitialVideoAd() {
        if (adView != null) adView.closeInterstitialVideoAd();
    }

    public void loadInterstitialVideoAd() {
        // Sets the flag that showInterstitialVideoAd requires; startInterstitialVideoAd clears it.
        isLoadOnly = true;
        adView.startLoad(true);
    }

    public void onDestroy() {
        stopInterstitialVideoAd();
    }

    @Override
    public void onEventAd(Object obj, AdEvent event) {
        if (AdEvent.SKIPPED.equals(event)) stopInterstitialVideoAd();
        if (this.listener != null) listener.onEventAd(this, event);
    }

    @Override
    public void onFailedToReceiveAd(Object obj, int errorCode, String message) {
        stopInterstitialVideoAd();
        if (this.listener != null) listener.onFailedToReceiveAd(this, errorCode, message);
    }

    @Override
    public void onReceivedAd(Object obj) {
        hasInterstitial = true;
        if (this.listener != null) listener.onReceivedAd(this);
    }

    public void setAdInfo(AdInfo adInfo) {
        adView.setAdInfo(adInfo);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void showInterstitialVideoAd() {
        // Returns unless the ad was loaded with loadInterstitialVideoAd and has been received.
        // Clearing hasInterstitial first keeps a second call from showing it again.
        if (!isLoadOnly || !hasInterstitial) return;
        hasInterstitial = false;
        adView.showInterstitialVideoAd();
    }

    public void startInterstitialVideoAd() {
        isLoadOnly = false;
        adView.startLoad(false);
    }

    public void stopInterstitialVideoAd() {
        adView.stopLoad();
    }
}
