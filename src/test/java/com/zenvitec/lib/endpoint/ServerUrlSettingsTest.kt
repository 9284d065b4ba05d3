/*
 * Checks that ServerUrlSettings joins a path onto a domain's base URL, and that set replaces that
 * base until it is restored.
 */
package com.zenvitec.lib.endpoint

import org.junit.Assert.assertEquals
import org.junit.Test

class ServerUrlSettingsTest {

    @Test
    fun relativeUrlsJoinOntoTheDomainAndSetReplacesIt() {
        assertEquals("https://api.example/booster/v1/rewards", ServerUrlSettings.get(ServerDomain.BOOSTER_API, "/v1/rewards").url)
        val original = ServerUrlSettings.get(ServerDomain.LOTTERY)
        // set changes state that other tests share, so finally restores the saved value even when
        // the assertion fails.
        try {
            ServerUrlSettings.set(ServerDomain.LOTTERY, ServerUrl("http://localhost:8080/"))
            assertEquals("http://localhost:8080/tickets", ServerUrlSettings.get(ServerDomain.LOTTERY, "tickets").url)
        } finally {
            ServerUrlSettings.set(ServerDomain.LOTTERY, original)
        }
    }
}
