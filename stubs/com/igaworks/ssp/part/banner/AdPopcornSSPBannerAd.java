// Stand-in for the AdPopcorn SSP SDK's banner view (the SDK is not served). loadAd() always
// succeeds: it shows a blank grey placeholder and reports success on the main thread.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class AdPopcornSSPBannerAd extends FrameLayout {
    private String placementId;
    private String placementAppKey;
    private IBannerEventCallbackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    private com.igaworks.ssp.AdSize adSize;
    private com.igaworks.ssp.BannerAnimType bannerAnimType;
    private int refreshTime;
    private int networkScheduleTimeout;
    private java.util.HashMap<String, Object> mediationExtras;

    public void setAutoBgColor(boolean autoBgColor) {}

    public com.igaworks.ssp.AdSize getAdSize() { return adSize; }

    public void setAdSize(com.igaworks.ssp.AdSize adSize) { this.adSize = adSize; }

    public com.igaworks.ssp.BannerAnimType getBannerAnimType() { return bannerAnimType; }

    public void setBannerAnimType(com.igaworks.ssp.BannerAnimType type) { this.bannerAnimType = type; }

    public int getRefreshTime() { return refreshTime; }

    /**
     * The value is only kept in this stub and no reload ever happens, unlike the SDK, which
     * refreshes the banner on this interval.
     */
    public void setRefreshTime(int refreshTime) { this.refreshTime = refreshTime; }

    public int getNetworkScheduleTimeout() { return networkScheduleTimeout; }

    public void setNetworkScheduleTimeout(int timeout) { this.networkScheduleTimeout = timeout; }

    public java.util.HashMap<String, Object> getMediationExtras() { return mediationExtras; }

    public void setMediationExtras(java.util.HashMap<String, Object> extras) { this.mediationExtras = extras; }

    /** The network number of a filled ad (0: AdPopcorn itself, the only one here). */
    public int getCurrentNetwork() { return 0; }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * No click or load failure ever reaches the listener here, unlike the SDK, which reports both.
     */
    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
        handler.post(() -> {
            if (listener != null) {
                listener.onBannerAdReceiveSuccess();
            }
        });
    }

    public void stopAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
