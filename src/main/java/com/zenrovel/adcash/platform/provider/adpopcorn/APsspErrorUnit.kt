/*
 * Turns either a library-level AdErrorUnit or an AdPopcorn SSP error code into an AdsviserError.
 * Each result is tagged with the "APSSP" provider and the network unit's name, and is marked
 * blocked only for code 9999.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn

import com.igaworks.ssp.SSPErrorCode
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

object APsspErrorUnit {

    private const val PROVIDER = "APSSP"

    /**
     * Blocked only when the unit is BLOCKED itself; any other unit, e.g. LOAD_TIMEOUT, yields
     * isBlocked false.
     */
    fun of(errorUnit: AdErrorUnit, networkUnit: APsspNetworkUnit): AdsviserError = AdsviserError(
        code = errorUnit.code,
        message = errorUnit.message,
        isBlocked = errorUnit == AdErrorUnit.BLOCKED,
        providerType = PROVIDER,
        unitName = networkUnit.name,
    )

    /**
     * An SSP failure keeps its own code and message; the SSP's 9999 blocks the waterfall.
     */
    fun of(errorCode: SSPErrorCode, networkUnit: APsspNetworkUnit): AdsviserError = AdsviserError(
        code = errorCode.errorCode,
        message = errorCode.errorMessage,
        isBlocked = errorCode.errorCode == AdErrorUnit.BLOCKED.code,
        providerType = PROVIDER,
        unitName = networkUnit.name,
    )
}
