/*
 * Turns the callback-based ApiButton calls into suspend functions that return ResAbleCoin. Both
 * entry points share request and differ only in which ApiButton call they make.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.reomte.ApiButton
import com.zenrovel.pointhome.network.response.ResAbleCoin
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The cash button's coin request; a failure is thrown as PointHomeError.
 */
internal object ButtonFunctions {

    /** For a signed-in user, with the stored token. */
    suspend fun getCoin(serviceData: PointHomeServiceData): ResAbleCoin =
        request { ApiButton.getCash(serviceData, it) }

    /** For a channeling user who has not agreed yet, so has no token: the app's own credentials. */
    suspend fun getCoinWithChanneling(serviceData: PointHomeServiceData): ResAbleCoin =
        request { ApiButton.getCashBasic(serviceData, it) }

    /**
     * Suspends until the callback fires. onSuccess resumes with the coin result, and onFailure
     * resumes by throwing a PointHomeError whose code is the failure's errorCode and whose message
     * is its JSON body.
     */
    private suspend fun request(call: (IEnvelopeCallback<ResAbleCoin>) -> Unit): ResAbleCoin =
        suspendCancellableCoroutine { cont ->
            call(object : IEnvelopeCallback<ResAbleCoin> {
                override fun onSuccess(success: ResAbleCoin) = cont.resume(success)

                override fun onFailure(failure: EnvelopeFailure) = cont.resumeWithException(PointHomeError.of(failure))
            })
        }
}
