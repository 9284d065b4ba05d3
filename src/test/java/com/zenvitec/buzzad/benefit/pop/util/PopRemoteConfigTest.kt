/*
 * Checks that the pop's remote config falls back to the caller's defaults when there are no server
 * values, and that it keeps the unit settings a server returns. The first test uses the SDK as
 * init leaves it and lets the main looper drain after config init. The second test serves a canned
 * unit_settings answer from a LocalServer, with io work running inline. Because PopRemoteConfig is
 * a singleton, the second test clears its instance field at the end so that no other test inherits
 * the fetched settings.
 */
package com.zenvitec.buzzad.benefit.pop.util

import android.os.Looper
import android.text.format.DateUtils
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.LocalServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopRemoteConfigTest {

    @Test
    fun withoutServerValuesThePopKeepsItsDefaults() {
        val context = RuntimeEnvironment.getApplication()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        val config = PopRemoteConfig.getInstance()
        // Before init, getPreviewInterval returns the default it is given unchanged: 7,200,000 in,
        // 7,200,000 out.
        assertEquals(7_200_000L, config.getPreviewInterval(7_200_000L))

        config.init("pop-1")
        // Lets init's posted work finish. No server values arrive, so every getter below still
        // answers with its default.
        shadowOf(Looper.getMainLooper()).idle()
        // whole minutes: the remote value is kept in minutes
        assertEquals(2 * DateUtils.HOUR_IN_MILLIS, config.getPreviewInterval(2 * DateUtils.HOUR_IN_MILLIS + 1))
        assertEquals(100, config.getBaseReward(100))
        assertEquals(0L, config.popFrequencyMaxInterval)
        assertTrue(config.pottoAvailable)
        assertFalse(config.getBenefitSettings().isBannerActive)
    }

    @Test
    fun theUnitSettingsThatTheServerAnswersAreKept() {
        val context = RuntimeEnvironment.getApplication()
        // Inline io work means init's request and parsing finish before getBenefitSettings is
        // read.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        LocalServer(mapOf("/unit_settings" to """{"banner_active":true,"banner_first_position":2,"banner_ratio":5}""")).use { server ->
            BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
            PopRemoteConfig.getInstance().init("pop-1")
            val settings = PopRemoteConfig.getInstance().getBenefitSettings()
            assertTrue(settings.isBannerActive)
            assertEquals(2, settings.getBannerFirstPosition())
            assertEquals(5, settings.getBannerRatio())
            // The request must carry the unit id passed to init as the unit_id query parameter.
            assertTrue(server.requests.any { it.startsWith("/unit_settings?unit_id=pop-1") })
        }
        // Undone before the instance is cleared so that the io handler does not leak into other
        // tests, even though the singleton is reset on the next line.
        RxJavaPlugins.reset()
        // the next pop starts without these settings
        PopRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
