/*
 * Carries an ad-loading failure with two parallel classifications: the deprecated network
 * ErrorType and the ad-level AdErrorType. Constructors that receive a type or a throwable go
 * through one of two private mapping methods, which set both fields together so they agree. The
 * no-argument and message constructors leave both fields at UNKNOWN.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.ApiException.ErrorType
import java.io.IOException
import java.net.SocketTimeoutException

class AdError : Exception {

    @Deprecated("use adErrorType instead errorType")
    var errorType: ErrorType = ErrorType.UNKNOWN
    var adErrorType: AdErrorType = AdErrorType.UNKNOWN

    enum class AdErrorType {
        SERVER_ERROR, INVALID_PARAMETERS, EMPTY_RESPONSE, CONNECTION_TIMEOUT, WAITING_FOR_RESPONSE,
        /**
         * GOOGLE_AGE_POLICY, PRIVACY_POLICY_NOT_ALLOWED and NOT_INITIALIZED have no ErrorType
         * counterpart; they are kept in adErrorType while errorType becomes UNKNOWN.
         */
        GOOGLE_AGE_POLICY,
        PRIVACY_POLICY_NOT_ALLOWED,
        NOT_INITIALIZED,
        UNKNOWN
    }

    private fun mappingApiException(apiException: ApiException) {
        errorType = apiException.errorType
        adErrorType = when (apiException.errorType) {
            ErrorType.SERVER_ERROR -> AdErrorType.SERVER_ERROR
            ErrorType.INVALID_PARAMETERS -> AdErrorType.INVALID_PARAMETERS
            ErrorType.EMPTY_RESPONSE -> AdErrorType.EMPTY_RESPONSE
            ErrorType.CONNECTION_TIMEOUT -> AdErrorType.CONNECTION_TIMEOUT
            ErrorType.WAITING_FOR_RESPONSE -> AdErrorType.WAITING_FOR_RESPONSE
            else -> AdErrorType.UNKNOWN
        }
    }

    private fun mappingErrorType(errorType: AdErrorType) {
        adErrorType = errorType
        this.errorType = when (errorType) {
            AdErrorType.SERVER_ERROR -> ErrorType.SERVER_ERROR
            AdErrorType.INVALID_PARAMETERS -> ErrorType.INVALID_PARAMETERS
            AdErrorType.EMPTY_RESPONSE -> ErrorType.EMPTY_RESPONSE
            AdErrorType.CONNECTION_TIMEOUT -> ErrorType.CONNECTION_TIMEOUT
            AdErrorType.WAITING_FOR_RESPONSE -> ErrorType.WAITING_FOR_RESPONSE
            else -> ErrorType.UNKNOWN
        }
    }

    constructor() : super()
    constructor(message: String) : super(message)
    /**
     * Checks run in order: an AdError copies its adErrorType, an ApiException maps its errorType,
     * and any IOException, SocketTimeoutException included, becomes CONNECTION_TIMEOUT. Anything
     * else stays UNKNOWN. Here cause is the throwable just passed to super.
     */
    constructor(throwable: Throwable) : super(throwable) {
        if (throwable is AdError) {
            mappingErrorType(throwable.adErrorType)
        } else if (throwable is ApiException) {
            mappingApiException(throwable)
        } else if (cause is SocketTimeoutException || cause is IOException) {
            mappingErrorType(AdErrorType.CONNECTION_TIMEOUT)
        }
    }

    constructor(adErrorType: AdErrorType) : super() {
        mappingErrorType(adErrorType)
    }

}
