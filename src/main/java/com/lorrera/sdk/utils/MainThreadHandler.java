/*
 * Runs code on the main thread through one shared handler, posted now or after a delay in
 * milliseconds, from any thread.
 */
package com.lorrera.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
