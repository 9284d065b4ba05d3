/*
 * Covers CashBlockSDK's basic flow: initialize, storing a profile, session calls while logged out,
 * and logout. It then checks the failure paths of RemoteBlockSyncUseCase and NativeAdLoader when
 * their requests get no server answer. awaitMain polls a condition while idling the main looper,
 * so results delivered there can reach the test thread.
 */
package com.zenrovel.cashblock.basement

import android.app.Application
import com.zenrovel.adcash.AdError
import com.zenrovel.cashblock.basement.model.Gender
import com.zenrovel.cashblock.basement.model.Profile
import com.zenrovel.cashblock.business.data.usecase.block.remote.RemoteBlockSyncUseCase
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.unit.adcash.AdErrorUnit
import com.zenrovel.cashblock.unit.adcash.NativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.loader.NativeAdLoader
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CashBlockSDKTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /** Volley answers on its own threads and delivers on the main looper. */
    private fun awaitMain(done: () -> Boolean) {
        // The deadline is 30 seconds. On timeout the loop just returns, and the following
        // assertion fails on the value that was never set.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun initializeProfileSessionAndLogout() {
        CashBlockSDK.initialize(context, "app-id", "app-secret")
        assertTrue(CashBlockSDK.isInitialized(context))

        val profile = Profile(userId = "user-1", birthYear = 1990, gender = Gender.FEMALE)
        CashBlockSDK.setUserProfile(context, profile)
        assertEquals(profile, CashBlockSDK.getUserProfile(context))
        // Not logged in yet: start and end send nothing and keep the profile.
        CashBlockSDK.sessionStart(context)
        CashBlockSDK.sessionEnd(context)
        assertFalse(SessionUseCase.instance(context).isLogin())

        var completed = false
        CashBlockSDK.logout(context, object : IActionListener {
            override fun onComplete() {
                completed = true
            }
        })
        // onComplete already ran before logout returned, so no waiting is needed.
        assertTrue(completed)
        // Logout resets the stored profile's userId to an empty string but keeps the SDK
        // initialized.
        assertEquals("", CashBlockSDK.getUserProfile(context).userId)
        assertTrue(CashBlockSDK.isInitialized(context))
    }

    @Test
    fun settingsSyncAndAdUnitLookupEndInTheirFailurePathWithoutTheServer() {
        CashBlockSDK.initialize(context, "app-id", "app-secret")
        var synced: Boolean? = null
        val sync = RemoteBlockSyncUseCase.instance(context)
        // The callback receives the sync result. false, together with isSynced() staying false,
        // marks the failure path.
        sync.synchronization(SessionUseCase.instance(context).blockConfig) { synced = it }
        awaitMain { synced != null }
        assertEquals(false, synced)
        assertFalse(sync.isSynced())

        NativeAdLoader(context, "native-placement", NativeViewAdapter(), object : NativeAdLoader.NativeListener {
            override fun onClicked() = Unit
            override fun onFailed(error: AdError) {
                // Written to a property so that awaitMain's condition can see it once the failure
                // is delivered.
                this@CashBlockSDKTest.lastError = error
            }
            override fun onImpression() = Unit
            override fun onLoaded(adView: View) = Unit
        }).requestAd()
        awaitMain { lastError != null }
        // With no server answer the loader reports UNKNOWN_SERVER_ERROR rather than a more
        // specific code.
        assertEquals(AdErrorUnit.UNKNOWN_SERVER_ERROR.code, lastError?.errorCode)
    }

    private var lastError: AdError? = null
}
