// Stand-in for the AdPopcorn SSP SDK's entry point (the SDK is not served): init keeps the app
// key and reports itself finished at once.
package com.igaworks.ssp;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class AdPopcornSSP {
    private static final Set<String> initializedKeys = new HashSet<>();

    private AdPopcornSSP() {
    }

    public interface SdkInitListener {
        void onInitializationFinished();
    }

    public static synchronized boolean isInitialized(String appKey) {
        return initializedKeys.contains(appKey);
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
