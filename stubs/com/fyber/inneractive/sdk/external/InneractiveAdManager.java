/* Stand-in for the DT Exchange (Fyber) SDK (not served): initialisation succeeds for any app id
   that is not empty. */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    static String userId;

    public static void setLogLevel(int level) {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        listener.onFyberMarketplaceInitialized(appId == null || appId.isEmpty()
                ? OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID
                : OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
