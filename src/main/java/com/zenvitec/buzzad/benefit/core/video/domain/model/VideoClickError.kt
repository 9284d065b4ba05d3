/*
 * Exception whose message is its error type's name; a network failure may keep its throwable as
 * the cause.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.model

/**
 * A video click the server did not answer with reward info.
 */
class VideoClickError(val errorType: ErrorType, cause: Throwable? = null) : Exception(errorType.name, cause) {
    enum class ErrorType {
        ALREADY_PARTICIPATED,
        SERVER_ERROR,
        NETWORK_ERROR,
    }
}
