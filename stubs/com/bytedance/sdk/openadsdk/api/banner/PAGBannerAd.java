/* Stand-in for the Pangle SDK (not served): a banner that loads at once and shows a blank
   placeholder of its size. */
package com.bytedance.sdk.openadsdk.api.banner;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {
    private final View bannerView;
    private PAGBannerAdInteractionCallback callback;

    private PAGBannerAd(PAGBannerSize size) {
        float density = PAGSdk.context.getResources().getDisplayMetrics().density;
        bannerView = new View(PAGSdk.context);
        bannerView.setBackgroundColor(Color.LTGRAY);
        bannerView.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    /**
     * Ignores placementId and fetches nothing, where Pangle requests a real ad; the blank view
     * arrives on the next looper turn.
     */
    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PAGBannerAd(request.size)));
    }

    public void setAdInteractionCallback(PAGBannerAdInteractionCallback callback) {
        this.callback = callback;
    }

    public View getBannerView() {
        return bannerView;
    }
}
