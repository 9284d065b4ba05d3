/*
 * Builds a log tag from the prefix and the caller's name, then writes through android.util.Log.
 * The message lambda runs on every call, and an absent message logs an empty line.
 */
package com.zenrovel.adcash.platform.library.printout

import android.util.Log

/**
 * Tagged logger. The callers name their arguments in several ways (sourceName/tag/source,
 * message/msg, t/throwable/error), so every name is a parameter here and the first one given is
 * used.
 */
class PrintOut(private val prefixTag: String) {

    fun info(
        sourceName: String? = null,
        tag: String? = null,
        source: String? = null,
        message: (() -> String)? = null,
        msg: (() -> String)? = null,
    ) {
        Log.i(tagOf(sourceName ?: tag ?: source), (message ?: msg)?.invoke() ?: "")
    }

    fun error(
        t: Throwable? = null,
        sourceName: String? = null,
        tag: String? = null,
        source: String? = null,
        throwable: Throwable? = null,
        error: Throwable? = null,
        message: (() -> String)? = null,
        msg: (() -> String)? = null,
    ) {
        // The throwable is taken from t, then throwable, then error. With none of them, the line
        // is logged without a stack trace.
        Log.e(tagOf(sourceName ?: tag ?: source), (message ?: msg)?.invoke() ?: "", t ?: throwable ?: error)
    }

    /**
     * Joins with a colon, so prefix "ADCASH" and name "BannerAdLoader" give
     * "ADCASH:BannerAdLoader". A null or empty name gives "ADCASH".
     */
    private fun tagOf(name: String?): String = if (name.isNullOrEmpty()) prefixTag else "$prefixTag:$name"
}
