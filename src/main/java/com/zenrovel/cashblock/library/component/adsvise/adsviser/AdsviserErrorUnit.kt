/*
 * Builds AdsviserError values tagged with the ADSVISE provider and the reporting network's entry
 * name. The component's own error kinds keep their listed code and message. An SSP error keeps the
 * SDK's code and message and always has isBlocked false, even when AdsviseSettings.verifyBlocked
 * would match its code, so callers must check that separately.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

import com.igaworks.ssp.SSPErrorCode

enum class AdsviserErrorUnit(val code: Int, val message: String) {
    EXCEPTION_LOADER_IS_NULL(code = 9000, message = "exception { loader is null }"),
    EXCEPTION_CONTEXT_IS_NULL(code = 9001, message = "exception { context is null }"),
    NOT_EXISTS_AD(code = 9200, message = "not exists advertises[no-ad]"),
    NOT_EXISTS_QUEUE(code = 9201, message = "not exists advertises[no-ad] { queue is empty }"),
    INVALID_HOUSE_AD(code = 9300, message = "invalid house advertise"),
    BLOCKED(code = 9999, message = "blocked");

    companion object {
        private const val PROVIDER = "ADSVISE"

        /**
         * isBlocked is true only for BLOCKED. The network's name becomes unitName, which
         * adsviserNetworkUnit maps back, e.g. of(NOT_EXISTS_AD, HOUSE) gives code 9200 with
         * unitName "HOUSE".
         */
        fun of(errorType: AdsviserErrorUnit, networkUnit: AdsviserNetworkUnit): AdsviserError = AdsviserError(
            code = errorType.code,
            message = errorType.message,
            isBlocked = errorType == BLOCKED,
            providerType = PROVIDER,
            unitName = networkUnit.name,
        )

        /**
         * An SSP failure keeps its own code and message.
         */
        fun of(errorType: SSPErrorCode, networkUnit: AdsviserNetworkUnit): AdsviserError = AdsviserError(
            code = errorType.errorCode,
            message = errorType.errorMessage,
            isBlocked = false,
            providerType = PROVIDER,
            unitName = networkUnit.name,
        )
    }
}
