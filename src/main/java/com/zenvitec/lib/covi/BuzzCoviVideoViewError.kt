/*
 * A failed player view load. UNKNOWN is its only type.
 */
package com.zenvitec.lib.covi

class BuzzCoviVideoViewError(
    val type: ErrorType,
    val message: String?,
    val throwable: Throwable?,
) {
    enum class ErrorType {
        UNKNOWN
    }
}
