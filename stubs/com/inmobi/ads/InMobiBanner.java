/* Stand-in for the InMobi SDK (not served): a banner that loads at once and shows blank. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no request; the InMobi SDK fetches an ad and can call onAdLoadFailed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
            listener.onAdImpression(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
