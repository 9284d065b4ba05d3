/*
 * Local error codes; PointHomeError.of turns EXCEPTION into code -1.
 */
package com.zenrovel.pointhome.core.utils.error

enum class PointHomeErrorUnit(val code: Int) {
    EXCEPTION(-1)
}
