package com.zenvitec.buzzad.benefit.presentation.nativead;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

/**
 * Events of a native ad. Written in Java: its implementers take the reward result both as
 * nullable and as non-null.
 */
public interface NativeAdEventListener {
    void onImpressed(@NonNull NativeAd nativeAd);

    void onClicked(@NonNull NativeAd nativeAd);

    void onRewardRequested(@NonNull NativeAd nativeAd);

    void onRewarded(@NonNull NativeAd nativeAd, RewardResult rewardResult);

    void onParticipated(@NonNull NativeAd nativeAd);
}
