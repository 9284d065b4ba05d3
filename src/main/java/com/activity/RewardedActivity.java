/*
 * Empty AppCompatActivity that implements the reward-ad callback with a handler that does nothing.
 */
package com.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
