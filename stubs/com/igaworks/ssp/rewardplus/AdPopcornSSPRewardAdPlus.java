// Stand-in for the AdPopcorn SSP SDK's RewardAd+ (the SDK is not served). Its page and its server
// are not rebuilt: opening the page reports it closed at once, and a user status request answers
// on the main thread with no result (for the media when no placement id is given).
package com.igaworks.ssp.rewardplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.rewardplus.listener.IRewardAdEventCallbackListener;
import com.igaworks.ssp.rewardplus.listener.IRewardAdPlusUserStatusCallbackListener;

import java.util.ArrayList;

public final class AdPopcornSSPRewardAdPlus {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IRewardAdEventCallbackListener eventListener;

    private AdPopcornSSPRewardAdPlus() {
    }

    public static void setRewardAdPlusEventListener(IRewardAdEventCallbackListener listener) {
        eventListener = listener;
    }

    public static void openRewardAdPlusPage(Context context, String pageVersion) {
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.OnClosedRewardAdPlusPage();
            }
        });
    }

    public static void getRewardAdPlusUserStatus(Context context, String placementId, IRewardAdPlusUserStatusCallbackListener listener) {
        handler.post(() -> {
            if (placementId == null) {
                listener.OnRewardAdPlusUserMediaStatus(false, 0, new ArrayList<>());
            } else {
                listener.OnRewardAdPlusUserPlacementStatus(false, placementId, 0, 0);
            }
        });
    }
}
