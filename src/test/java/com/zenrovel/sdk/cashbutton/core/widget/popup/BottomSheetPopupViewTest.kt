/*
 * Checks the battery-optimization popup inside the bottom sheet view and the notice screen it can
 * open. The popup's contents appear only after the sheet reports the expanded state and the looper
 * runs past a delay. Closing the popup is expected to record the day, so the helper stops offering
 * it. The second test opens the notice screen with a notice parcel while the service points at a
 * closed port, and waits for the screen to finish.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenrovel.pointhome.core.network.BuildType
import com.zenrovel.pointhome.waitUntil
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The battery popup rises with the expanded sheet, leads to the settings and the notice, and stays away for the day once closed. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetPopupViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theBatteryPopupShowsOncePerDayAndLeadsToSettingsAndNotice() {
        CashButtonSetting.onCreate(application = activity.application, appId = "cb-app", appSecret = "cb-secret")
        // An empty show date means the popup has not been shown yet, so it is allowed to appear.
        PrefRepository.Popup.batteryOptimizationShowDate = ""
        val popup = BottomSheetPopupView(activity)
        val contents = popup.binding!!.avtCpCbspLyAttendanceContents

        // The sheet's state callback is called directly, so no drag or layout pass is needed.
        popup.onStateChanged(BottomSheetBehavior.STATE_EXPANDED)
        // Advancing looper time by two seconds runs the delayed work before the contents are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, contents.visibility)

        popup.binding!!.avtCpCbspButtonRequestSettings.performClick()
        // The settings screen is started for a result, so it is read from the for-result queue.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        popup.binding!!.avtCpCbspButtonRequestNotice.performClick()
        val notice = shadowOf(activity).nextStartedActivity
        assertEquals(NoticeViewActivity::class.java.name, notice.component!!.className)

        // Closing is also given a second of looper time before the contents are expected to be
        // gone.
        popup.binding!!.avtCpCbspIvClose.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, contents.visibility)
        // After the close the helper reports no popup due, which is how the once-per-day rule
        // shows.
        assertFalse(BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(activity))
    }

    @Test
    fun theNoticeScreenClosesWithAnErrorWhenTheNoticeCannotBeRead() {
        val app = activity.application
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        CashButtonSetting.onCreate(application = app, appId = "cb-app", appSecret = "cb-secret")
        // The extra key must match the one the notice screen reads its parcel from.
        val notice = Robolectric.buildActivity(NoticeViewActivity::class.java,
            android.content.Intent(app, NoticeViewActivity::class.java).putExtra("parcel:notice", NoticeParcel("notice-1"))).setup().get()

        // Each poll also advances looper time, so delayed finish work can run between checks.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            notice.isFinishing
        }
        assertTrue(notice.isFinishing)
    }
}
