/* Stand-in for the Cauly SDK (not served): a native ad that loads at once into its layout, left
   blank. */
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class CaulyNativeAdView {
    private final Context context;
    private CaulyAdInfo adInfo;
    private CaulyNativeAdViewListener listener;
    private View view;

    public CaulyNativeAdView(Context context) {
        this.context = context;
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyNativeAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here, inflating the bare layout; Cauly fetches an ad and can fail.
     */
    public void request() {
        new Handler(Looper.getMainLooper()).post(() -> {
            view = View.inflate(context, adInfo.layoutId, null);
            if (listener != null) listener.onReceiveNativeAd(this, true);
        });
    }

    public void attachToView(ViewGroup parent) {
        parent.addView(view);
    }

    public void destroy() {
        listener = null;
    }
}
