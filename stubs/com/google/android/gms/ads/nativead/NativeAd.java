/* Stand-in for the Google Mobile Ads SDK (not served): a native ad with no assets. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
