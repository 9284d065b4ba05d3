/* Stand-in for the Pangle SDK (not served): a rewarded ad that loads at once and grants its reward
   when shown. */
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener listener;

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PAGRewardedAd()));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Without a listener nothing happens here, while Pangle would still open the ad.
        if (listener == null) return;
        listener.onAdShowed();
        listener.onUserEarnedReward(new PAGRewardItem());
    }
}
