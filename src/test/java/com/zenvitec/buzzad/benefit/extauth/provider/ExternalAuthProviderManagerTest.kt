/*
 * Checks that ExternalAuthProviderManager and ExternalAuthProviderTickerManager, built from the
 * same context, each get their own use case objects.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExternalAuthProviderManagerTest {

    @Test
    fun eachManagerIsInjectedWithItsOwnUseCases() {
        val context = RuntimeEnvironment.getApplication()
        val manager = ExternalAuthProviderManager(context)
        val ticker = ExternalAuthProviderTickerManager(context)
        // The values are read and dropped; the test only needs these reads to succeed.
        manager.loadExternalAuthAccountIdUseCase
        ticker.incrementExternalAuthAdClickCountUseCase
        // Within the ticker, loading and incrementing the click count are separate objects.
        assertNotSame(ticker.loadExternalAuthAdClickCountUseCase, ticker.incrementExternalAuthAdClickCountUseCase)
        // The two managers do not share the current-provider use case.
        assertNotSame(manager.loadExternalAuthCurrentProviderUseCase, ticker.loadExternalAuthCurrentProviderUseCase)
    }
}
