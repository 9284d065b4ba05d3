/*
 * Events a banner reports to the host: a click, and whether its ad info loaded, with an error
 * code.
 */
package com.lorrera.sdk.callback;

public interface iBannerCallback {
    void onAdClicked();

    void onLoadedAdInfo(boolean isSuccess, String errorCode);
}
