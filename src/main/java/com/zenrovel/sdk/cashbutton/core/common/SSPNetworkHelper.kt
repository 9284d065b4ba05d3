/*
 * Tells whether an SSP error means the ad server was blocked; a null error code is never counted
 * as blocked.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.igaworks.ssp.SSPErrorCode

internal object SSPNetworkHelper {
    /** The SSP's 9999 means its server could not be reached, as when a private DNS blocks it. */
    private const val BLOCKED = 9999

    fun isBlocked(sspErrorCode: SSPErrorCode?): Boolean = sspErrorCode?.errorCode == BLOCKED
}
