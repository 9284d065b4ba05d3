/*
 * The error type's name also becomes the exception message, and an optional underlying throwable
 * is kept as its cause.
 */
package com.zenvitec.buzzad.benefit.core.ad.reward

/**
 * A reward request that the SDK's server did not grant, by what went wrong.
 */
class RewardError(val errorType: ErrorType, cause: Throwable? = null) : Exception(errorType.name, cause) {
    enum class ErrorType {
        ALREADY_PARTICIPATED,
        NETWORK_TIMEOUT,
        REQUEST_ERROR,
        UNKNOWN_NETWORK_ERROR,
        UNKNOWN_SERVER_ERROR,
    }
}
