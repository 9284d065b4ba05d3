/*
 * Static wrappers over android.util.Log, using the AdMixer tag unless one is given.
 */
package com.mitetix.admixer.common;

import android.util.Log;

public final class AdMixerLog {
    private static final String TAG = "AdMixer";

    private AdMixerLog() {
    }

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // The caller's tag replaces the fixed one; the message is handled the same way.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
