/*
 * Lifecycle events a reward ad reports, from loading and opening through click, reward, skip and
 * close.
 */
package com.lorrera.sdk.callback;

public interface iRewardAdsCallback {
    void onLoadedAdInfo(boolean isSuccess, String errorCode);

    void onOpened();

    void onFailOpened();

    void onClosed();

    void onAdClicked();

    void onReward();

    void onSkip();
}
