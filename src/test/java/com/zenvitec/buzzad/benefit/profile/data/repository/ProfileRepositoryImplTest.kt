/*
 * Checks that updateProfileInformation writes birth year and gender to the SDK user profile
 * straight away. The returned Completable finishes only after a SessionReadyEvent is published on
 * RxBus. The io scheduler is swapped for trampoline so the work runs on the test thread, and
 * tearDown resets the RxJava plugins.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.os.Looper
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.lib.rxbus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryImplTest {

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun theProfileIsTakenAtOnceAndTheUpdateEndsWhenTheSessionIsReady() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val context = RuntimeEnvironment.getApplication()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        val update = ProfileRepositoryImpl(context).updateProfileInformation(ProfileInformation(1988, "MALE")).test()

        val profile = BuzzAdBenefit.getInstance().core.userProfile
        // The value MALE is stored in the profile as M.
        assertEquals("M", profile.gender)
        assertEquals(1988, profile.birthYear)
        // The write is already done, but the Completable is still waiting for the session.
        update.assertNotComplete()

        RxBus.publish(SessionReadyEvent())
        // The main looper is idled so anything the event posted there has run.
        shadowOf(Looper.getMainLooper()).idle()
        update.assertComplete()
    }
}
