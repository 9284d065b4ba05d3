/* Stand-in for the Five ad SDK (com.five_corp.ad): FiveAd keeps the config it was initialised with. */
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
    private static FiveAdConfig config;

    public static synchronized void initialize(Context context, FiveAdConfig fiveAdConfig) {
        config = fiveAdConfig;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }
}
