/*
 * Turns a failure or a fixed unit into one exception type: the code and JSON body from
 * EnvelopeFailure, or the code and enum name, e.g. EXCEPTION gives -1 and "EXCEPTION".
 */
package com.zenrovel.pointhome.core.utils.error

import com.zenrovel.pointhome.core.network.EnvelopeFailure

/**
 * An error of a point-home request, with the code the cash button shows it by.
 */
class PointHomeError(val errorCode: Int, message: String) : Exception(message) {
    companion object {
        fun of(failure: EnvelopeFailure): PointHomeError = PointHomeError(failure.errorCode, failure.responseValue)

        fun of(unit: PointHomeErrorUnit): PointHomeError = PointHomeError(unit.code, unit.name)
    }
}
