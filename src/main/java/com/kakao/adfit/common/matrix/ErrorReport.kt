/*
 * Two report overloads, both logging at error level: an event is written through its toString, and
 * an exception from a failed build through the exception's own toString.
 */
package com.kakao.adfit.common.matrix

import com.kakao.adfit.util.AdFitLogger

/**
 * The error report. Its collector is not part of this build, so events and exceptions are
 * written to the log.
 */
internal object ErrorReport {
    fun report(event: ErrorEvent) {
        AdFitLogger.error("Error event: $event")
    }

    fun report(exception: Exception) {
        AdFitLogger.error("Error event failed: $exception")
    }
}
