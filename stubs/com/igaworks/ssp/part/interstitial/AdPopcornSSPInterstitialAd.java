// Stand-in for the AdPopcorn SSP SDK's interstitial (the SDK is not served). loadAd() always
// succeeds; showAd() shows nothing and reports the ad opened and closed, on the main thread.
package com.igaworks.ssp.part.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

public class AdPopcornSSPInterstitialAd {
    private final Context context;
    private String placementId;
    private String placementAppKey;
    private IInterstitialEventCallbackListener listener;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdPopcornSSPInterstitialAd(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No failure or click is ever reported here, unlike the SDK, which can call the listener's
     * receive-failed and clicked callbacks.
     */
    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onInterstitialLoaded();
            }
        });
    }

    public void showAd() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onInterstitialOpenFailed(new SSPErrorCode(5002, "not loaded"));
                return;
            }
            loaded = false;
            listener.onInterstitialOpened();
            listener.onInterstitialClosed(0);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
