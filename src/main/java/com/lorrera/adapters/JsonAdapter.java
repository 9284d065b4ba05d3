/*
 * Wraps the sort list's own ad as an adapter that makes no network call: load reports success at
 * once when the ad data holds non-empty JSON, and "No fill" otherwise.
 */
package com.lorrera.adapters;

import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.loader.MMAdData;

/**
 * The SDK's own ad from the sort list's JSON; the view that asked for it draws it.
 */
public class JsonAdapter extends AdapterObject {
    private MediationAdListener mediationAdListener;

    public JsonAdapter(String name, MMAdData adData) {
        super(name, "", "", "", adData, false, false);
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public void load(String adType) {
        super.load(adType);
        // Without a listener nothing is reported, and the result is not kept for later.
        if (mediationAdListener == null) return;
        if (isLoaded()) mediationAdListener.onAdLoaded();
        else mediationAdListener.onAdFailedToLoad("No fill");
    }

    @Override
    public boolean isLoaded() {
        return getAdData() != null && getAdData().jsonData != null && !getAdData().jsonData.isEmpty();
    }

    @Override
    public boolean show() {
        return false;
    }
}
