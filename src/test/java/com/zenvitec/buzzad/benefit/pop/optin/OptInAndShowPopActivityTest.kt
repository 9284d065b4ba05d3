package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.lib.rxbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class OptInAndShowPopActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun openSheet(): ActivityController<OptInAndShowPopActivity> {
        BuzzAdBenefit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BuzzAdBenefitBase.instance = null
        val popConfig = PopConfig.Builder(FeedConfig.Builder("pop-unit").build()).build()
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).setPopConfig(popConfig).build())
        return Robolectric.buildActivity(OptInAndShowPopActivity::class.java, OptInAndShowPopActivity.getIntent(context, "pop-unit")).setup()
    }

    @Test
    fun turningThePopOnWaitsForTheOverlayPermissionBeforeShowingIt() {
        ShadowSettings.setCanDrawOverlays(false)
        val successes = RxBus.register(OptInAndShowPopSuccessEvent::class.java).test()
        val controller = openSheet()
        val sheet = controller.get()
        sheet.findViewById<Button>(R.id.optInOkButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(sheet).nextStartedActivity.action)
        assertFalse(sheet.isFinishing)
        successes.assertValueCount(0)

        // the settings monitor brings the sheet back once the permission is granted
        ShadowSettings.setCanDrawOverlays(true)
        controller.newIntent(Intent()
            .putExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", true)
            .putExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 100))
        successes.assertValueCount(1)
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun decliningClosesTheSheetAndLeavesThePopOff() {
        ShadowSettings.setCanDrawOverlays(true)
        val successes = RxBus.register(OptInAndShowPopSuccessEvent::class.java).test()
        val sheet = openSheet().get()
        sheet.findViewById<Button>(R.id.optInCancelButton)!!.performClick()
        assertTrue(sheet.isFinishing)
        successes.assertValueCount(0)
        assertFalse(com.zenvitec.buzzad.benefit.pop.BuzzAdPop.getInstance().isPopEnabled)
    }
}
