/*
 * Reads values from the app-private preferences file admixer_prefs, looking the file up again
 * through the Context on every call and returning the given default for a missing key.
 */
package com.mitetix.admixer.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings (e.g. monitoring_type, monitoring_url).
 */
public final class PreferenceUtils {
    private static final String NAME = "admixer_prefs";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        // getInt throws ClassCastException when the key holds a value of another type.
        return prefs(context).getInt(key, defValue);
    }

    public static String getStrValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
