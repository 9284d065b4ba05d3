/*
 * Exception whose message is its error type's name; unlike RewardError it carries no cause.
 */
package com.zenvitec.buzzad.benefit.core.network

/**
 * A failed call to the SDK's servers, by what went wrong.
 */
class ApiException(val errorType: ErrorType) : Exception(errorType.name) {
    enum class ErrorType {
        SERVER_ERROR,
        INVALID_PARAMETERS,
        EMPTY_RESPONSE,
        CONNECTION_TIMEOUT,
        WAITING_FOR_RESPONSE,
        UNKNOWN,
    }
}
