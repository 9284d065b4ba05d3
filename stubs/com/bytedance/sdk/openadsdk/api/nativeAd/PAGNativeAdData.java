/* Stand-in for the Pangle SDK (not served): a native ad with no text or icon and a blank media
   view. */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class PAGNativeAdData {
    private final View mediaView;

    PAGNativeAdData(Context context) {
        mediaView = new View(context);
        mediaView.setBackgroundColor(Color.LTGRAY);
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public PAGImageItem getIcon() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public View getMediaView() {
        return mediaView;
    }

    public View getAdLogoView() {
        return null;
    }
}
