/* Stand-in for the AdView SDK (com.advg, not served): an interstitial that loads at once and shows
   nothing. */
package com.advg.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.advg.loader.loaderInterface.AdViewInstlListener;

public class AdViewInstlManager {
    private AdViewInstlListener listener;

    public AdViewInstlManager(Context context, String appId, String unitId, boolean closeable) {
    }

    public void enableFullScreen(boolean fullScreen) {
    }

    public void setOnAdViewListener(AdViewInstlListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReceived();
            listener.onAdReady();
        });
    }

    /**
     * Shows nothing and never calls onAdClosed, unlike AdView's, which displays a full-screen ad.
     */
    public void showInstl(Context context) {
        if (listener != null) listener.onAdDisplayed();
    }
}
