/*
 * Decides whether a Sentry event involves SDK code by checking the module prefix.
 */
package com.zenvitec.lib.errortracker

import io.sentry.SentryEvent

object ExceptionUtils {
    private const val ZENVITEC_PACKAGE = "com.zenvitec"

    /**
     * True when any frame of the event's exceptions lies in zenvitec code.
     */
    fun isZenvitecEvent(event: SentryEvent): Boolean =
        event.exceptions.orEmpty().any { exception ->
            exception.stacktrace?.frames.orEmpty().any { it.module?.startsWith(ZENVITEC_PACKAGE) == true }
        }
}
