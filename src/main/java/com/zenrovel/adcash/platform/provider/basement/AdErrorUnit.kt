/*
 * Library-side error codes with fixed messages, grouped by thousands: the 1000s cover the load
 * flow and age checks, the 2000s the server connection, and the 9000s SSP outcomes.
 */
package com.zenrovel.adcash.platform.provider.basement

enum class AdErrorUnit(val code: Int, val message: String) {

    EXCEPTION(code = 1000, message = "adcash unknown exception"),
    EXCEPTION_LOADER_IS_NULL(code = 1001, message = "exception { loader is null }"),
    NEED_AGE_VERIFICATION(code = 1100, message = "need age verification"),
    INVALID_APID_TYPE(code = 1200, message = "invalid apid type"),
    NOT_EXISTS_APID_CAMPAIGN(code = 1300, message = "not exists apid campaign"),
    NOT_LOADED(code = 1400, message = "advertise is not loaded(loader is not ready)"),
    LOAD_TIMEOUT(code = 1500, message = "advertise Load Timeout"),

    DISCONNECT_SERVER(code = 2000, message = "exception(server) network is disconnected"),
    UNKNOWN_SERVER_ERROR(code = 2001, message = "ad network unknown server error"),

    SSP_EXCEPTION(code = 9000, message = "ssp exception"),
    SSP_SERVER_TIMEOUT(code = 9002, message = "ssp server timeout"),
    SSP_INVALID_PARAMETER(code = 9100, message = "ssp invalid parameter"),
    FAIL_OPEN(code = 9300, message = "advertise open failed"),
    SSP_NO_AD(code = 9400, message = "no_ad"),
    SSP_SERVER_ERROR(code = 9500, message = "ssp server error"),
    /**
     * APsspErrorUnit compares SSP codes with this code to mark an error as blocking the waterfall,
     * so it must keep matching the SSP's 9999.
     */
    BLOCKED(code = 9999, message = "Unknown Sever Error. Fail Call campaign"),
}
