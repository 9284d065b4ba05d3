// Stand-in for the AdPopcorn SSP SDK's interstitial video and rewarded video ads (the SDK is not
// served). loadAd() always succeeds; showAd() plays nothing and reports the video opened and
// closed as watched to the end, so a rewarded video grants its reward when shown.
package com.igaworks.ssp.part.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.part.video.listener.IVideoAdEventCallbackListener;

public class AdPopcornSSPVideoAd {
    private final Context context;
    private final boolean rewarded;
    private String placementId;
    private String placementAppKey;
    private IVideoAdEventCallbackListener listener;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdPopcornSSPVideoAd(Context context, boolean rewarded) {
        this.context = context;
        this.rewarded = rewarded;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public void setEventCallbackListener(IVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onVideoAdLoaded();
            }
        });
    }

    public void showAd() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onVideoAdOpenFailed();
                return;
            }
            loaded = false;
            listener.onVideoAdOpened();
            listener.onVideoAdClosed(true);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
