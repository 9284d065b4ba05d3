/*
 * Checks which check-login factories call back for a known user, for an anonymous user, and when
 * an external sign-in provider is configured. Before each test the SDK singletons in BuzzAdBenefit
 * and BuzzAdBenefitBase are cleared and init runs again. The loggedIn field counts callback runs
 * and keeps growing across every run in one test, so the assertions compare running totals.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.os.Looper
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckLoginActionFactoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private var loggedIn = 0

    @Before
    fun setUp() {
        // a test before may have left the SDK started with another config
        BuzzAdBenefit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BuzzAdBenefitBase.instance = null
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
    }

    /**
     * The main looper is idled after execute so any callback the action posted has run before
     * loggedIn is read.
     */
    private fun run(factory: CheckLoginActionFactory) {
        factory.with(context, "unit-1").getCheckLoginAction { loggedIn++ }.execute()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aKnownUserContinuesAndAnAnonymousOneWaitsForTheSignIn() {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        val factory = ExternalAuthFeedOpenActionFactory(IsAnonymousUsecase(authManager))
        // A user id makes the user known, so the feed-open factory calls back and the total
        // reaches 1.
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).userId("user-1").build())
        run(factory)
        assertEquals(1, loggedIn)

        // no user id: the external sign-in is asked, which is not there, so the action stops
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).build())
        // Two runs with two different external-auth factories still leave the total at 1.
        run(factory)
        run(ExternalAuthCheckLoginActionFactory(IsAnonymousUsecase(authManager)))
        assertEquals(1, loggedIn)

        // The default factory calls back with the same anonymous profile, taking the total to 2.
        run(DefaultCheckLoginActionFactory())
        assertEquals(2, loggedIn)
    }

    @Test
    fun theFeedOpenFactoryContinuesWithoutAUnitWhenAnExternalSignInIsConfigured() {
        // The same reset as in setUp, repeated so the SDK is rebuilt with an
        // ExtauthProviderConfig.
        BuzzAdBenefit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BuzzAdBenefitBase.instance = null
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context)
            .setExtauthProviderConfig(ExtauthProviderConfig(DefaultCheckLoginActionFactory())).build())
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(null).userId("user-1").build())
        val factory = ExternalAuthFeedOpenActionFactory(IsAnonymousUsecase(BuzzAdBenefitBase.getInstance().core.authManager))
        // No with(context, unit) call is made here: the action is built without a unit id and
        // still calls back once.
        factory.getCheckLoginAction { loggedIn++ }.execute()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loggedIn)
    }
}
