/*
 * Base of every mediation adapter: MediationManager gives it an ad view item and a listener, calls
 * load, then uses isLoaded, show or getAdView. Only the name and ad data are kept here, and the
 * lifecycle and native-ad hooks do nothing unless a subclass overrides them.
 */
package com.lorrera.adapters;

import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.loader.MMAdData;

/**
 * One network of a mediation waterfall, built by MediationManager. mAdType is 300 for an
 * interstitial, 200 to 202 for a banner and 400 for a rewarded ad.
 */
public abstract class AdapterObject {
    protected int mAdType;
    protected NativeAdViewItem mAdViewItem;
    private final String mName;
    private final MMAdData mAdData;

    public AdapterObject(String name, String key, String unitId, String adType, MMAdData adData, boolean option1, boolean option2) {
        mName = name;
        mAdData = adData;
    }

    public void setAdViewItem(NativeAdViewItem adViewItem) {
        mAdViewItem = adViewItem;
    }

    public String getName() {
        return mName;
    }

    public MMAdData getAdData() {
        return mAdData;
    }

    public void load(String adType) {
    }

    /**
     * MediationManager always calls this before load, so a subclass may report results from inside
     * load.
     */
    public abstract void setAdListner(MediationAdListener listener);

    public abstract boolean isLoaded();

    public abstract boolean show();

    /**
     * Null unless a subclass supplies a view, as ScriptAdapter does with its WebView.
     */
    public Object getAdView() {
        return null;
    }

    public boolean canUseNativeAdView() {
        return false;
    }

    public void loadNativeAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
