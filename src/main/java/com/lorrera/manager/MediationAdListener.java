/*
 * Callbacks an adapter fires. MediationManager acts on the two load results and forwards the rest
 * to its iMobonMediationCallback.
 */
package com.lorrera.manager;

/**
 * Events an adapter reports to MediationManager.
 */
public interface MediationAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    void onAdComplete();

    void onAdSkip();

    void onAdImpression();

    void onAdFailedToOpen(String error, String adapterName);
}
