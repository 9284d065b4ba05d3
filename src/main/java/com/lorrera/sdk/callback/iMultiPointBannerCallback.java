/*
 * Events of a banner with several point slots: the clicked index, whether it paid a reward, and
 * the load result.
 */
package com.lorrera.sdk.callback;

public interface iMultiPointBannerCallback {
    void onAdClicked(int index, boolean isRewarded);

    void onLoadedAdInfo(boolean isSuccess, String errorCode);
}
