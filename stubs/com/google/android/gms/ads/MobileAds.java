/* Stand-in for the Google Mobile Ads SDK (not served): nothing to set up. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, com.google.android.gms.ads.initialization.OnInitializationCompleteListener listener) {
        // Runs at once, before initialize returns, unlike the SDK.
        listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus());
    }
}
