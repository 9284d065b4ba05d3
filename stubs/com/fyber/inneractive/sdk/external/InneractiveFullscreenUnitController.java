/* Stand-in for the DT Exchange (Fyber) SDK (not served): a full-screen ad that, when shown, plays
   through at once and grants its reward. */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener listener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;
    private final List<InneractiveFullscreenVideoContentController> contents = new ArrayList<>();

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.listener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController content) {
        contents.add(content);
    }

    public void show(Activity activity) {
        if (listener != null) listener.onAdImpression(spot);
        for (InneractiveFullscreenVideoContentController content : contents) {
            if (content.listener == null) continue;
            content.listener.onProgress(0, 0);
            content.listener.onCompleted();
        }
        // This stub never calls onAdDismissed; the real SDK reports it when the user closes the
        // ad.
        if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
    }
}
