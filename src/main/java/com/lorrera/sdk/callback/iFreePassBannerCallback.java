/*
 * Events a free-pass banner reports; its click carries the time the click happened.
 */
package com.lorrera.sdk.callback;

import java.util.Date;

public interface iFreePassBannerCallback {
    void onLoadedAdInfo(boolean isSuccess, String errorCode);

    void onAdClicked(Date clickedTime);
}
