/*
 * Implements Sentry's ILogger by formatting each message and printing it at the Android priority
 * that matches its Sentry level.
 */
package com.zenvitec.lib.errortracker.android.core

import android.util.Log
import io.sentry.ILogger
import io.sentry.SentryLevel

/**
 * Sentry's own diagnostics, written to android.util.Log under the tag "BuzzSentry".
 */
class AndroidLogger : ILogger {
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        // args are applied with String.format before printing.
        Log.println(priority(level), TAG, String.format(message, *args))
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        // The message and the throwable's stack trace are joined by a newline into a single log
        // entry.
        Log.println(priority(level), TAG, message + "\n" + Log.getStackTraceString(throwable))
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        // Formats the message first, then reuses the throwable overload above.
        log(level, String.format(message, *args), throwable)
    }

    /**
     * Reports every level as enabled, so nothing is dropped here.
     */
    override fun isEnabled(level: SentryLevel?): Boolean = true

    private fun priority(level: SentryLevel): Int = when (level) {
        SentryLevel.DEBUG -> Log.DEBUG
        SentryLevel.INFO -> Log.INFO
        SentryLevel.WARNING -> Log.WARN
        // FATAL shares Log.ERROR with ERROR.
        SentryLevel.ERROR, SentryLevel.FATAL -> Log.ERROR
    }

    companion object {
        private const val TAG = "BuzzSentry"
    }
}
