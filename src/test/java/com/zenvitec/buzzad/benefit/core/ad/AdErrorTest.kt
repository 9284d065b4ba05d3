/*
 * Checks how the AdError constructor sets its type from a cause. An ApiException type carries
 * over, a SocketTimeoutException becomes CONNECTION_TIMEOUT, and a wrapped AdError keeps its ad
 * error type while the deprecated errorType stays UNKNOWN.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.network.ApiException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.SocketTimeoutException

class AdErrorTest {

    @Test
    fun aCauseIsMappedToBothErrorTypes() {
        val fromApi = AdError(ApiException(ApiException.ErrorType.EMPTY_RESPONSE))
        assertEquals(AdError.AdErrorType.EMPTY_RESPONSE, fromApi.adErrorType)
        assertEquals(AdError.AdErrorType.CONNECTION_TIMEOUT, AdError(SocketTimeoutException()).adErrorType)
        // The cause here is itself an AdError, not an ApiException.
        val policy = AdError(AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED))
        assertEquals(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED, policy.adErrorType)
        // errorType is deprecated; the suppression only silences that warning.
        @Suppress("DEPRECATION")
        assertEquals(ApiException.ErrorType.UNKNOWN, policy.errorType)
    }
}
