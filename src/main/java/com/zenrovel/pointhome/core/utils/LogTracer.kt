package com.zenrovel.pointhome.core.utils

import android.util.Log
import com.zenrovel.pointhome.PointHomeSDK

/**
 * Logging helpers that build the message only when tracing is enabled, so the lambda costs nothing
 * when logging is off.
 */
object LogTracer {

    private const val NAME = "PointHome:LogTracer"
    private const val LOGGABLE_TAG = "pointhome.logtracer"

    private fun writeLog(level: Int, tag: String?, trace: () -> String) {
        val logTrace = PointHomeSDK.logTraceValue
        // Either the SDK flag or a VERBOSE property on this tag turns logging on for every level.
        if (logTrace || Log.isLoggable(LOGGABLE_TAG, Log.VERBOSE)) {
            val logTag = tag ?: NAME
            val logTrace = trace()
            // Levels other than the five listed are dropped silently.
            when (level) {
                Log.VERBOSE -> Log.v(logTag, logTrace)
                Log.DEBUG -> Log.d(logTag, logTrace)
                Log.INFO -> Log.i(logTag, logTrace)
                Log.WARN -> Log.w(logTag, logTrace)
                Log.ERROR -> Log.e(logTag, logTrace)
            }
        }
    }

    fun v(tag: String? = null, trace: () -> String) {
        writeLog(Log.VERBOSE, tag, trace)
    }

    fun d(tag: String? = null, trace: () -> String) {
        writeLog(Log.DEBUG, tag, trace)
    }

    fun i(tag: String? = null, trace: () -> String) {
        writeLog(Log.INFO, tag, trace)
    }

    fun w(tag: String? = null, trace: () -> String) {
        writeLog(Log.WARN, tag, trace)
    }

    fun e(tag: String? = null, trace: () -> String) {
        writeLog(Log.ERROR, tag, trace)
    }

    /**
     * Always logs at INFO, ignoring both the SDK flag and the loggable property.
     */
    fun s(tag: String? = null, trace: () -> String) {
        Log.i(tag ?: NAME, trace())
    }
}
