/* Stand-in for the Google Mobile Ads SDK (not served): the stand-in's loads always succeed. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
