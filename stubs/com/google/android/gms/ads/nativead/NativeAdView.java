/* Stand-in for the Google Mobile Ads SDK (not served): shows a native ad as a blank placeholder. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.LTGRAY);
        // Ignores the ad and only sets an 80 dp minimum height.
        setMinimumHeight((int) (80 * getResources().getDisplayMetrics().density));
    }
}
