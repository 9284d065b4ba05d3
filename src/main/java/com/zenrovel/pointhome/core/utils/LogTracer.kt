/*
 * Gates SDK logging at runtime. The helpers v, d, i, w and e all pass through writeLog, which
 * builds the message and writes it to android.util.Log only when a logging switch is on. The s
 * helper always writes at info level.
 */
package com.zenrovel.pointhome.core.utils

import android.util.Log
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.sdk.cashbutton.CashButtonSetting

object LogTracer {

    private const val NAME = "PointHome:LogTracer"
    /**
     * Checked with Log.isLoggable, so a VERBOSE log property for this tag enables output without
     * either SDK flag.
     */
    private const val LOGGABLE_TAG = "pointhome.logtracer"

    private fun writeLog(level: Int, tag: String?, message: () -> String) {
        val logTrace = PointHomeSDK.logTraceValue || CashButtonSetting.allowLogging
        // Either SDK's flag (point home or cash button) or a VERBOSE property on this tag turns logging on for every level.
        if (logTrace || Log.isLoggable(LOGGABLE_TAG, Log.VERBOSE)) {
            val logTag = tag ?: NAME
            // The lambda runs only past the gate, so disabled logging never builds the string.
            val logTrace = message()
            // Levels other than these five write nothing.
            when (level) {
                Log.VERBOSE -> Log.v(logTag, logTrace)
                Log.DEBUG -> Log.d(logTag, logTrace)
                Log.INFO -> Log.i(logTag, logTrace)
                Log.WARN -> Log.w(logTag, logTrace)
                Log.ERROR -> Log.e(logTag, logTrace)
            }
        }
    }

    fun v(tag: String? = null, message: () -> String) {
        writeLog(Log.VERBOSE, tag, message)
    }

    fun d(tag: String? = null, message: () -> String) {
        writeLog(Log.DEBUG, tag, message)
    }

    fun i(tag: String? = null, message: () -> String) {
        writeLog(Log.INFO, tag, message)
    }

    fun w(tag: String? = null, message: () -> String) {
        writeLog(Log.WARN, tag, message)
    }

    fun e(tag: String? = null, message: () -> String) {
        writeLog(Log.ERROR, tag, message)
    }

    fun s(tag: String? = null, message: () -> String) {
        // Bypasses the gate and always evaluates the message.
        Log.i(tag ?: NAME, message())
    }
}
