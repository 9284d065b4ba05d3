/*
 * Returns a cold flow that emits one RequestResult each time it is collected. The result is a
 * success when a token was already stored or sign-in finished, and otherwise a failure carrying
 * the PointHomeError.
 */
package com.zenrovel.pointhome.statehelper

import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.entity.SessionFunctions
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Makes sure the account can ask for its coins before the button does: with no stored token the
 * SDK signs in first.
 */
internal object PointHomeDataValidate {

    class RequestResult(val isSuccess: Boolean, val error: PointHomeError? = null)

    fun handleResultRequests(serviceData: PointHomeServiceData): Flow<RequestResult> = flow {
        val result = try {
            // Only an empty stored token for this app ID triggers sign-in; e.g. after the account
            // is cleared, the next collection signs in again.
            if (PrefRepository.Account(serviceData.appID).accessToken.isEmpty()) {
                SessionFunctions.sdkRequestSignIn(serviceData)
            }
            RequestResult(true)
        } catch (e: PointHomeError) {
            LogTracer.e { "[PointHomeDataValidate] sign-in failed: ${e.errorCode}" }
            RequestResult(false, e)
        }
        emit(result)
    }
}
