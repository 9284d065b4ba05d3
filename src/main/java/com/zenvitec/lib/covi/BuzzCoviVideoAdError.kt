/*
 * A failed ad load, with its type, optional message and optional cause.
 */
package com.zenvitec.lib.covi

class BuzzCoviVideoAdError(
    val type: ErrorType,
    val message: String?,
    val throwable: Throwable?,
) {
    enum class ErrorType {
        NOFILL, INVALID_PARAMETER, TIMEOUT, UNKNOWN
    }
}
