// Stand-in for the AdPopcorn SSP SDK's entry point (the SDK is not served): init keeps the app
// key (none for the JS bridge's init) and reports itself finished at once; destroy forgets them.
package com.igaworks.ssp;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class AdPopcornSSP {
    private static final Set<String> initializedKeys = new HashSet<>();
    private static String userId;

    private AdPopcornSSP() {
    }

    public interface SdkInitListener {
        void onInitializationFinished();
    }

    public static synchronized boolean isInitialized(String appKey) {
        return initializedKeys.contains(appKey);
    }

    public static synchronized boolean isInitialized(Context context) {
        return !initializedKeys.isEmpty();
    }

    public static void init(Context context, com.igaworks.ssp.SdkInitListener listener) {
        init(context, "", listener::onInitializationFinished);
    }

    public static synchronized void destroy() {
        initializedKeys.clear();
    }

    public static String getADID() {
        return AdIdManager.getInstance().getAdId();
    }

    public static void setLogEnable(boolean enable) {
        SspLogger.enabled = enable;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void init(Context context, String appKey, SdkInitListener listener) {
        synchronized (AdPopcornSSP.class) {
            initializedKeys.add(appKey);
        }
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }
}
