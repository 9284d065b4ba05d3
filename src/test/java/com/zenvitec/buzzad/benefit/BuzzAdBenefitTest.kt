package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzAdBenefitTest {

    @Test
    fun initStartsTheSdkWithTheConfigAndTakesTheUserProfile() {
        val context = RuntimeEnvironment.getApplication()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        assertTrue(BuzzAdBenefit.isInitialized())
        val base = BuzzAdBenefitBase.getInstance()
        assertEquals("", base.config.appId)
        assertSame(base.core, BuzzAdBenefit.getInstance().core)

        BuzzAdBenefit.setUserProfile(
            UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId("user-1").gender(UserProfile.Gender.FEMALE).birthYear(1990).build()
        )
        val profile = base.core.authManager.userProfile
        assertEquals("user-1", profile.userId)
        assertEquals("F", profile.gender)
        assertEquals(1990, profile.birthYear)
        // one remote config per unit and session
        assertSame(base.getRemoteConfig("unit-1"), base.getRemoteConfig("unit-1"))
    }
}
