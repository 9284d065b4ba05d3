/*
 * Uses the boot clock, so changing the wall-clock time neither blocks nor releases clicks.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.os.SystemClock

/**
 * Lets a click through only when the last one it let through is at least a second old, so a
 * double tap does not run an action twice.
 */
class MultipleClickGuard {
    /**
     * Starts one interval in the past so the first click passes even at elapsedRealtime 0: 0 -
     * (-1000) = 1000, which is not below 1000.
     */
    private var lastClickTime = -INTERVAL_MILLIS

    fun tryClick(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < INTERVAL_MILLIS) {
            return
        }
        lastClickTime = now
        action()
    }

    companion object {
        private const val INTERVAL_MILLIS = 1000L
    }
}
