// Stand-in for the AdPopcorn SSP SDK's logger (the SDK is not served): logs while enabled.
package com.igaworks.ssp;

import android.util.Log;

public final class SspLogger {
    static boolean enabled;

    private SspLogger() {
    }

    public static void log(Thread thread, String message) {
        if (enabled) {
            Log.d("AdPopcornSSP", "[" + thread.getName() + "] " + message);
        }
    }
}
