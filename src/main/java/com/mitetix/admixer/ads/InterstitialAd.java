/*
 * Wraps an InterstitialAdView and forwards setup, load, show and stop calls to it. It relays the
 * view's callbacks to the caller's AdListener, with this object as the source. The view is built
 * only for an Activity context; without it, each load or start call reports a failure through the
 * listener. loadInterstitial sets isLoadOnly and onReceivedAd sets hasInterstitial, and
 * showInterstitial needs both. Set the listener before loading, or an immediate failure goes
 * unheard.
 */
package com.mitetix.admixer.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.mitetix.admixer.common.AdMixerLog;

public class InterstitialAd implements AdListener {
    private InterstitialAdView adView;

    private AdListener listener;

    public boolean isLoadOnly;
    public boolean hasInterstitial;

    public InterstitialAd(Context context) {
        adView = null;
        isLoadOnly = false;
        hasInterstitial = false;

        // A non-Activity ContextWrapper is logged; a null or plain Context leaves adView null
        // without a log.
        if (context != null && (context instanceof ContextWrapper)) {
            if (context instanceof Activity) {
                adView = new InterstitialAdView(context);
                adView.setAdViewListener(this);
            } else {
                AdMixerLog.d(InterstitialAd.class.getSimpleName(),"InterstitialAdView require activity context.");
            }
        }
    }

    public void closeInterstitial() {
        if (adView != null) adView.closeInterstitial();
    }

    public void loadInterstitial() {
        isLoadOnly = true;
        if (adView != null) {
            adView.startLoad(true);
        } else {
            stopInterstitial();
            // Nothing can load without a view, so the listener is told at once with the fixed
            // error code and message.
            if (this.listener != null) this.listener.onFailedToReceiveAd(this, -2147483647, "InterstitialAdView require activity context.");
        }
    }

    public void onDestroy() {
        stopInterstitial();
    }

    @Override
    public void onEventAd(Object obj, AdEvent event) {
        // CLOSE stops the view before the caller hears it, so the view's core and timers are
        // released first.
        if (AdEvent.CLOSE.equals(event)) stopInterstitial();
        if (this.listener != null) this.listener.onEventAd(this, event);
    }

    @Override
    public void onFailedToReceiveAd(Object obj, int errorCode, String message) {
        stopInterstitial();
        if (this.listener != null) this.listener.onFailedToReceiveAd(this, errorCode, message);
    }

    @Override
    public void onReceivedAd(Object obj) {
        hasInterstitial = true;
        if (this.listener != null) this.listener.onReceivedAd(this);
    }

    public void setAdInfo(AdInfo adInfo) {
        if (adView != null) adView.setAdInfo(adInfo);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void showInterstitial() {
        // Clearing hasInterstitial before showing makes a repeat call do nothing until the next
        // onReceivedAd.
        if (isLoadOnly && hasInterstitial) {
            hasInterstitial = false;
            if (adView != null) adView.showInterstitial();
        }
    }

    public void startInterstitial() {
        isLoadOnly = false;
        if (adView != null) {
            adView.startLoad(false);
        } else {
            stopInterstitial();
            if (this.listener != null) this.listener.onFailedToReceiveAd(this, -2147483647, "InterstitialAdView require activity context.");
        }
    }

    public void stopInterstitial() {
        if (adView != null) adView.stopLoad();
    }
}
