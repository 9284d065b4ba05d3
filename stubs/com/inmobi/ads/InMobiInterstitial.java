/* Stand-in for the InMobi SDK (not served): a full-screen ad that loads at once and, when shown,
   plays through at once and unlocks its rewards. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Calls back at once on the calling thread, showing nothing; the InMobi SDK shows the ad
     * full-screen.
     */
    public void show() {
        ready = false;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this, new AdMetaInfo());
        listener.onRewardsUnlocked(this, new HashMap<>());
    }
}
