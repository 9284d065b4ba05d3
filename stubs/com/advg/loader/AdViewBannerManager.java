/* Stand-in for the AdView SDK (com.advg, not served): a banner that loads at once and shows a blank
   placeholder. */
package com.advg.loader;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.advg.loader.loaderInterface.AdViewBannerListener;

public class AdViewBannerManager {
    public static final int BANNER_AUTO_FILL = 0;
    public static final int BANNER_MREC = 1;
    private final View layout;

    public AdViewBannerManager(Context context, String appId, String unitId, int bannerType, boolean closeable) {
        float density = context.getResources().getDisplayMetrics().density;
        layout = new View(context);
        layout.setBackgroundColor(Color.LTGRAY);
        layout.setLayoutParams(new ViewGroup.LayoutParams((int) ((bannerType == BANNER_MREC ? 300 : 320) * density), (int) ((bannerType == BANNER_MREC ? 250 : 50) * density)));
    }

    /**
     * Registering the listener alone fires onAdReceived and onAdReady, with no ad fetched, unlike
     * the AdView SDK.
     */
    public void setOnAdViewListener(AdViewBannerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReceived();
            listener.onAdReady();
        });
    }

    public View getAdViewLayout() {
        return layout;
    }
}
