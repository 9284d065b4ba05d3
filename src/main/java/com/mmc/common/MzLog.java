/*
 * Writes debug lines under the tag "MzLog". ISLOG is a public static field that any code can flip
 * at runtime, and each call checks it again.
 */
package com.mmc.common;

import android.util.Log;

/**
 * Debug log of the OMID session glue; quiet unless ISLOG is set.
 */
public final class MzLog {

    public static boolean ISLOG = false;

    public static void d(String msg) {
        if (ISLOG) {
            Log.d("MzLog", msg);
        }
    }
}
