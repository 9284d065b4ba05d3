/*
 * Lists the fixed error codes and messages this provider can report, and converts any of them into
 * the shared AdsviserError record tagged with provider type "AHSSP".
 */
package com.zenrovel.adcash.platform.provider.adhouse

import com.zenrovel.adcash.platform.provider.basement.AdsviserError

enum class AHsspErrorUnit(val code: Int, val message: String) {

    SSP_NO_AD(code = 9400, message = "no_ad"),
    /**
     * Only this entry converts with isBlocked set to true.
     */
    BLOCKED(code = 9999, message = "Unknown Sever Error. Fail Call campaign"),

    EXCEPTION(code = 1000, message = "adcash unknown exception"),
    NEED_AGE_VERIFICATION(code = 1100, message = "need age verification"),
    INVALID_APID_TYPE(code = 1200, message = "invalid apid type"),
    NOT_EXISTS_APID_CAMPAIGN(code = 1300, message = "not exists apid campaign"),
    NOT_LOADED(code = 1400, message = "advertise is not loaded(loader is not ready)"),
    LOAD_TIMEOUT(code = 1500, message = "advertise Load Timeout"),

    DISCONNECT_SERVER(code = 2000, message = "exception(server) network is disconnected"),
    UNKNOWN_SERVER_ERROR(code = 2001, message = "ad network unknown server error");

    companion object {
        /**
         * Copies the entry's code and message unchanged, so LOAD_TIMEOUT becomes an AdsviserError
         * with code 1500 and isBlocked false.
         */
        fun of(errorUnit: AHsspErrorUnit): AdsviserError {
            return AdsviserError(
                code = errorUnit.code,
                message = errorUnit.message,
                isBlocked = errorUnit == BLOCKED,
                providerType = "AHSSP",
                ""
            )
        }
    }
}
