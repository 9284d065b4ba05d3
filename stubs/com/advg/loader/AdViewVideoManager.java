/* Stand-in for the AdView SDK (com.advg, not served): a rewarded video that loads at once and, when
   shown, plays through at once. */
package com.advg.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.advg.loader.loaderInterface.AdViewVideoListener;

public class AdViewVideoManager {
    private final AdViewVideoListener listener;

    public AdViewVideoManager(Context context, String appId, String unitId, AdViewVideoListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onReceivedVideo(unitId);
            listener.onVideoReady();
        });
    }

    public void setVideoOrientation(int orientation) {
    }

    /**
     * Plays nothing: start and finish fire at once, with no video shown.
     */
    public void showVideo(Context context) {
        listener.onVideoStartPlayed();
        listener.onVideoFinished();
    }
}
