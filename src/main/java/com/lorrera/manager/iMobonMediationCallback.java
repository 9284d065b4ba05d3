/*
 * Implemented by ad views that run a MediationManager. It receives per-adapter request and failure
 * notices, the winning adapter or a final failure, and the events of the shown ad.
 */
package com.lorrera.manager;

import com.lorrera.adapters.AdapterObject;

/**
 * What MediationManager reports to a view while it runs the waterfall.
 */
public interface iMobonMediationCallback {
    void onAdRequest(String adapterName);

    void onLoadedAdData(String adapterName, AdapterObject adapter);

    void onAdFailedAdapterName(String adapterName);

    void onAdAdapter(AdapterObject adapter);

    void onAdFailedToLoad(AdapterObject adapter, String error);

    void onAdComplete();

    void onAdClicked();

    void onAdSkip();

    void onAdImpression();

    void onAdCancel();

    void onAdFailedToOpen();

    void onAdDisplayed();

    void onAppFinish();

    void onAdClosed();
}
