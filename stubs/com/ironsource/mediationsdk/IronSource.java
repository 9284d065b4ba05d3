/* Stand-in for the IronSource (LevelPlay) SDK (not served): a rewarded video that loads at once
   and, when shown, grants its reward. */
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    private static LevelPlayRewardedVideoManualListener listener;
    private static boolean available;

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener l) {
        listener = l;
    }

    public static void loadRewardedVideo() {
        // Always becomes ready; the real SDK may call onAdLoadFailed instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            available = true;
            if (listener != null) listener.onAdReady(new AdInfo());
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    public static void showRewardedVideo() {
        if (listener == null) return;
        if (!available) {
            listener.onAdShowFailed(new IronSourceError("No ads to show"), new AdInfo());
            return;
        }
        available = false;
        listener.onAdOpened(new AdInfo());
        // Rewards at once and never calls onAdClosed, which the real SDK sends when the user
        // dismisses the ad.
        listener.onAdRewarded(new Placement(), new AdInfo());
    }
}
