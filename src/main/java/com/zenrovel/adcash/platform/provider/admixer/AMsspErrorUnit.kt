/*
 * Converts Admixer error codes into AdsviserError values that carry the ADMIXER provider name and
 * the unit name AMSSP. Each enum entry pairs a numeric category code with a message, and several
 * entries share the same code. The code-based of picks an entry by number and hands it to the
 * entry-based of, which builds the error and decides isBlocked. Codes that match no branch become
 * a generic exception error that embeds the raw code and message.
 */
package com.zenrovel.adcash.platform.provider.admixer

import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.AdsviserProviderUnit

/**
 * Codes are not unique per entry (9000, 9100, 9200 and 9999 each appear several times), so a code
 * alone cannot tell apart entries that share it.
 */
internal enum class AMsspErrorUnit(val code: Int, val message: String) {

    EXCEPTION(9000, "exception"),
    EXCEPTION_LOADER_IS_NULL(9000, "exception { loader is null }"),
    EXCEPTION_CONTEXT_IS_NULL(9000, "exception { context(activity) is null }"),
    SERVER_TIMEOUT(9002, "server timeout { ${AdsviserProviderUnit.ADMIXER.providerName}: 5000 }"),
    INVALID_PARAMETER(9100, "invalid parameter {${AdsviserProviderUnit.ADMIXER.providerName}: 1000 }"),
    INVALID_ADN_MEDIA_KEY(9100, "invalid advertise network media key { ${AdsviserProviderUnit.ADMIXER.providerName}: 2000 }"),
    INVALID_ADN_SPOT_KEY(9100, "invalid advertise network spot key { ${AdsviserProviderUnit.ADMIXER.providerName}: 2030 }"),
    INVALID_THIRD_PARTY(9100, "invalid third party { ${AdsviserProviderUnit.ADMIXER.providerName}: 2200 }"),
    INVALID_NATIVE_INIT(9100, "invalid native spot dose not initialize { ${AdsviserProviderUnit.ADMIXER.providerName}: 3200 }"),

    NOT_EXISTS_AD(9200, "not exists advertises[no-ad] { ${AdsviserProviderUnit.ADMIXER.providerName}: 5002 }"),
    NOT_EXISTS_QUEUE(9200, "not exists advertises[no-ad] { queue is empty }"),
    NOT_EXISTS_NATIVE_SPOT(9200, "invalid native spot dose not initialize { ${AdsviserProviderUnit.ADMIXER.providerName}: 5001 }"),

    FAIL_OPEN(9300, "advertise open failed"),

    LOAD_TIMEOUT(9400, "advertise load time out(video)"),

    BLOCKED(9999, "invalid native spot dose not initialize { ${AdsviserProviderUnit.ADPOPCORN.providerName}: 9999 }"),
    BLOCKED_SIZE(9999, "can't initialize ad size { 9999 }"),
    ;

    companion object {
        /**
         * Branches are checked from top to bottom and the first matching code wins. For example,
         * 9100 always gives INVALID_PARAMETER, 9200 always gives NOT_EXISTS_AD and 9999 gives
         * BLOCKED.
         */
        fun of(errorCode: Int, errorMessage: String?): AdsviserError {
            return when (errorCode) {
                BLOCKED.code -> of(BLOCKED)
                INVALID_PARAMETER.code -> of(INVALID_PARAMETER)
                SERVER_TIMEOUT.code -> of(SERVER_TIMEOUT)
                INVALID_ADN_MEDIA_KEY.code -> of(INVALID_ADN_MEDIA_KEY)
                INVALID_ADN_SPOT_KEY.code -> of(INVALID_ADN_SPOT_KEY)
                INVALID_THIRD_PARTY.code -> of(INVALID_THIRD_PARTY)
                INVALID_NATIVE_INIT.code -> of(INVALID_NATIVE_INIT)

                NOT_EXISTS_AD.code -> of(NOT_EXISTS_AD)
                NOT_EXISTS_QUEUE.code -> of(NOT_EXISTS_QUEUE)
                NOT_EXISTS_NATIVE_SPOT.code -> of(NOT_EXISTS_NATIVE_SPOT)

                else -> {
                    AdsviserError(
                        isBlocked = false,
                        providerCode = EXCEPTION.code,
                        providerMessage = "${EXCEPTION.message} { ${AdsviserProviderUnit.ADMIXER.providerName}($errorCode: $errorMessage }",
                        providerName = AdsviserProviderUnit.ADMIXER.providerName,
                        unitName = "AMSSP"
                    )
                }
            }
        }

        /**
         * isBlocked is true only for the two 9999 entries. Every other field is copied straight
         * from the entry, so the message keeps the entry's fixed text.
         */
        fun of(errorUnit: AMsspErrorUnit): AdsviserError = AdsviserError(
            isBlocked = (errorUnit == BLOCKED || errorUnit == BLOCKED_SIZE),
            providerCode = errorUnit.code,
            providerMessage = errorUnit.message,
            providerName = AdsviserProviderUnit.ADMIXER.providerName,
            unitName = "AMSSP"
        )
    }
}
