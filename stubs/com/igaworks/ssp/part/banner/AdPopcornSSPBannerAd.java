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

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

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
