/*
 * Pairs a coroutine job with a start channel. The job waits in awaitStart until something sends on
 * the channel.
 */
package com.kakao.adfit.util

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * One load job of a session, with the channel that tells it to start.
 */
class LoadJobChannel {
    /**
     * CONFLATED keeps only the latest send, so several signals sent before awaitStart still wake
     * it just once.
     */
    val channel = Channel<Unit>(Channel.CONFLATED)
    private var job: Job? = null

    fun attach(job: Job) {
        this.job = job
    }

    /**
     * Returns false before any job has been attached.
     */
    fun isActive() = job?.isActive == true

    /** Waits for the start signal. */
    suspend fun awaitStart() {
        channel.receive()
    }
}
