// Stand-in for the AdPopcorn SSP SDK's native ad view (the SDK is not served). loadAd() always
// succeeds: it shows the bound layout, or a blank grey placeholder, and reports success and an
// impression on the main thread.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAd extends FrameLayout {
    /** The network number reported for a filled ad (0: AdPopcorn itself). */
    public static final int NETWORK_ADPOPCORN = 0;

    private String placementId;
    private String placementAppKey;
    private INativeAdEventCallbackListener nativeAdEventCallbackListener;
    private AdPopcornSSPViewBinder adPopcornSSPViewBinder;
    private int currentNetwork = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementAppKey() {
        return placementAppKey;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public INativeAdEventCallbackListener getNativeAdEventCallbackListener() {
        return nativeAdEventCallbackListener;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.nativeAdEventCallbackListener = listener;
    }

    public AdPopcornSSPViewBinder getAdPopcornSSPViewBinder() {
        return adPopcornSSPViewBinder;
    }

    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder binder) {
        this.adPopcornSSPViewBinder = binder;
    }

    /** Binders of the other networks are kept; only AdPopcorn's layout is drawn here. */
    private final java.util.Map<String, AdPopcornSSPViewBinder> networkViewBinders = new java.util.HashMap<>();

    public void setAdFitViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("adfit", binder);
    }

    public void setAdMobViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("admob", binder);
    }

    public void setAppLovinMaxViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("applovinmax", binder);
    }

    public void setFacebookAudienceViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("facebook", binder);
    }

    public void setGAMViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("gam", binder);
    }

    public void setMobonViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("mobon", binder);
    }

    /**
     * Discards its binder, unlike the SDK, which keeps it to draw Meta Audience Network ads; the
     * Pangle overload below does the same.
     */
    public void setFacebookAudienceViewBinder(com.igaworks.ssp.part.nativead.binder.FacebookViewBinder binder) {}

    public void setPangleViewBinder(com.igaworks.ssp.part.nativead.binder.PangleViewBinder binder) {}

    public AdPopcornSSPViewBinder getNamViewBinder() {
        return networkViewBinders.get("nam");
    }

    public void setNamViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("nam", binder);
    }

    public AdPopcornSSPViewBinder getPangleViewBinder() {
        return networkViewBinders.get("pangle");
    }

    public void setPangleViewBinder(AdPopcornSSPViewBinder binder) {
        networkViewBinders.put("pangle", binder);
    }

    public int getCurrentNetwork() {
        return currentNetwork;
    }

    public void loadAd() {
        View ad;
        if (adPopcornSSPViewBinder != null && adPopcornSSPViewBinder.nativeAdLayoutId == 0) {
            ad = null; // the bound ad view is already a child of this one
        } else if (adPopcornSSPViewBinder != null) {
            ad = LayoutInflater.from(getContext()).inflate(adPopcornSSPViewBinder.nativeAdLayoutId, this, false);
        } else {
            ad = new View(getContext());
            ad.setBackgroundColor(Color.LTGRAY);
        }
        if (ad != null) {
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Always AdPopcorn here; the SDK reports whichever mediated network filled the ad.
        currentNetwork = NETWORK_ADPOPCORN;
        handler.post(() -> {
            if (nativeAdEventCallbackListener != null) {
                nativeAdEventCallbackListener.onNativeAdLoadSuccess();
            }
            if (nativeAdEventCallbackListener != null) {
                nativeAdEventCallbackListener.onImpression();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        currentNetwork = -1;
    }
}
