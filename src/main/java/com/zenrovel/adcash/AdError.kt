/*
 * Turns AdErrorUnit constants, AdsviserError objects and server replies into one code-and-message
 * pair, mostly via the AdErrorUnit factory.
 */
package com.zenrovel.adcash

import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

data class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        /**
         * Appendix is concatenated directly after the unit message, with no separator.
         */
        fun of(adErrorUnit: AdErrorUnit, appendix: String = ""): AdError =
            AdError(errorCode = adErrorUnit.code, errorMessage = adErrorUnit.message + appendix)

        fun of(adsviserError: AdsviserError): AdError {
            // A blocked error is reported as NOT_LOADED, discarding its own code and message.
            if (adsviserError.isBlocked) {
                return of(AdErrorUnit.NOT_LOADED)
            }
            return AdError(errorCode = adsviserError.code, errorMessage = adsviserError.message)
        }

        fun of(status: Int, serverError: String, serverMessage: String): AdError {
            // The mediation error string is checked before status, so it wins even when status is
            // 2000.
            if (serverError.equals("err_cannot_find_mediation", ignoreCase = true)) {
                return of(AdErrorUnit.INVALID_APID_TYPE)
            } else if (status == 2000) {
                return of(AdErrorUnit.DISCONNECT_SERVER)
            }
            return of(AdErrorUnit.UNKNOWN_SERVER_ERROR, appendix = """{ $serverMessage }""")
        }
    }

    override fun toString(): String {
        return "AdError { errorCode: $errorCode, errorMessage: $errorMessage }"
    }
}
