/* Stand-in for the AdView SDK (com.advg, not served). */
package com.advg.loader.loaderInterface;

public interface AdViewInstlListener {
    void onAdReady();

    void onAdReceived();

    void onAdFailedReceived(String errorReason);

    void onAdDisplayed();

    void onAdClosed();

    void onAdClicked();
}
