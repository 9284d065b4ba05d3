/* Stand-in for the InMobi SDK (not served): a native ad that loads at once with no text or icon and
   a blank primary view. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    /**
     * Title, description, icon URL and call-to-action text are always null here; the InMobi SDK
     * returns the loaded ad's own.
     */
    public String getAdTitle() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdCtaText() {
        return null;
    }

    public org.json.JSONObject getCustomAdContent() {
        return new org.json.JSONObject();
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
