/*
 * Wraps android.util.Log under the single tag "AdFit". One enabled flag gates only the verbose and
 * debug levels.
 */
package com.kakao.adfit.util

import android.util.Log

/**
 * The SDK's log. Debug and verbose lines are written only while enabled; info, warnings and
 * errors always.
 */
object AdFitLogger {
    private const val TAG = "AdFit"

    @JvmStatic
    var enabled: Boolean = false

    /** The logger's settings, as PopupAdView reads them. */
    val config = Config()

    class Config {
        // Reads the same flag as the logger, so the two isDebugEnabled forms always agree.
        fun isDebugEnabled() = enabled
    }

    fun isDebugEnabled() = enabled

    fun verbose(message: String) {
        if (enabled) Log.v(TAG, message)
    }

    fun debug(message: String) {
        if (enabled) Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
