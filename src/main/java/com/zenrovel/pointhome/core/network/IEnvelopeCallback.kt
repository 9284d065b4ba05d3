/*
 * Typed callback: T is the parsed success, and failures arrive as EnvelopeFailure.
 */
package com.zenrovel.pointhome.core.network

/**
 * Receives the outcome of an enqueued Envelope on the main thread.
 */
interface IEnvelopeCallback<T> {
    fun onSuccess(success: T)
    fun onFailure(failure: EnvelopeFailure)
}
