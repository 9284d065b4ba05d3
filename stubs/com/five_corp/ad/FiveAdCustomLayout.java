/*
 * Stand-in for the Five ad SDK (com.five_corp.ad): a custom-layout ad. With the SDK initialised a
 * load succeeds on the main thread and shows a blank grey placeholder; without it the load fails.
 */
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
        setBackgroundColor(Color.LTGRAY);
    }

    public FiveAdListener getListener() {
        return listener;
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        new Handler(Looper.getMainLooper()).post(() -> {
            state = FiveAd.isInitialized() ? FiveAdState.LOADED : FiveAdState.ERROR;
            if (listener == null) {
                return;
            }
            if (state == FiveAdState.LOADED) {
                listener.onFiveAdLoad(this);
            } else {
                listener.onFiveAdError(this, FiveAdListener.ErrorCode.INTERNAL_ERROR);
            }
        });
    }
}
