/* Stand-in for the Google Mobile Ads SDK (not served): a rewarded ad that loads at once and grants
   its reward when shown. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Grants at once, with no ad shown and no full-screen callbacks.
        listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
    }
}
