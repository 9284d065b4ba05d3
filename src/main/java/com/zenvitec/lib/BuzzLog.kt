/*
 * Level-named static functions that Java code calls as BuzzLog.d(...) and so on, without INSTANCE.
 * Messages are passed through as they are, with no filtering or buffering.
 */
package com.zenvitec.lib

import android.util.Log

/**
 * Logging front of the zenvitec libraries; every call goes to android.util.Log under the given tag.
 */
object BuzzLog {
    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    /**
     * The throwable's own message is used as the log text, and that message may be null.
     */
    @JvmStatic
    fun d(tag: String, throwable: Throwable) {
        Log.d(tag, throwable.message, throwable)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
