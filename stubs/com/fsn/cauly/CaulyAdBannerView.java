/* Stand-in for the Cauly SDK (not served): a banner that loads at once into its parent and shows a
   blank placeholder of its size. */
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaulyAdBannerView extends FrameLayout {
    private CaulyAdInfo adInfo;
    private CaulyAdBannerViewListener listener;

    public CaulyAdBannerView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdBannerViewListener listener) {
        this.listener = listener;
    }

    public void load(Context context, ViewGroup parent) {
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.LTGRAY);
        parent.addView(this, new LayoutParams((int) (adInfo.width * density), (int) (adInfo.height * density)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onReceiveAd(this, true);
        });
    }

    public void destroy() {
        listener = null;
    }
}
