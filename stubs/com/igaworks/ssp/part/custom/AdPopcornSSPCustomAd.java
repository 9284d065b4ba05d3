// Stand-in for the AdPopcorn SSP SDK's custom (bid) ad, whose data the page renders (the SDK is not
// served). loadAd() always succeeds on the main thread with a blank placeholder and no trackers:
// a grey 300x250 box for a banner, an empty asset object for a native ad.
package com.igaworks.ssp.part.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.CustomAdType;
import com.igaworks.ssp.part.custom.listener.ICustomAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdPopcornSSPCustomAd {
    private final Context context;
    private String placementId;
    private CustomAdType adType = CustomAdType.BANNER_300x250;
    private ICustomAdListener listener;
    private final List<String> impTrackers = new ArrayList<>();
    private final List<String> clickTrackers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdPopcornSSPCustomAd(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdType(CustomAdType adType) {
        this.adType = adType;
    }

    public void setCustomAdEventCallbackListener(ICustomAdListener listener) {
        this.listener = listener;
    }

    public List<String> getImpTrackersList() {
        return impTrackers;
    }

    public List<String> getClickTrackersList() {
        return clickTrackers;
    }

    public void loadAd() {
        String adData = adType == CustomAdType.NATIVE_AD ? "{}"
                : "<div style=\"width:300px;height:250px;background:#cccccc\"></div>";
        handler.post(() -> {
            if (listener != null) {
                listener.OnCustomAdReceiveSuccess(placementId, adData);
            }
        });
    }
}
