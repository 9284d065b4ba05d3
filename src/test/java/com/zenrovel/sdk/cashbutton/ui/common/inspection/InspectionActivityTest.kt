/*
 * Sets the maintenance state through CashButtonSetting.updateInspectingStatus before each launch
 * of InspectionActivity, then reads the bound views. With a full InspectionSetting, the period,
 * message and link show, and back is ignored. With an empty message and link, the period line
 * hides, a default description replaces the message and the link button hides.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inspection

import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The maintenance screen shows the period, message and link of the current maintenance and blocks back. */
@RunWith(RobolectricTestRunner::class)
class InspectionActivityTest {

    @Test
    fun showsTheMaintenanceAndOnlyItsCloseButtonLeaves() {
        CashButtonSetting.updateInspectingStatus(true, InspectionSetting(
            DateTime(2026, 12, 14, 2, 0), DateTime(2026, 12, 14, 6, 30), "서버 점검", "https://example.com/notice"))
        val activity = Robolectric.buildActivity(InspectionActivity::class.java).setup().get()
        val binding = activity.binding!!

        // The period text puts month.day hour:minute for the start and the end into the period
        // string resource.
        assertEquals(activity.getString(R.string.zenrovel_string_inspection_period, "12.14 02:00", "12.14 06:30"), binding.avtCpIaTvPeriod.text.toString())
        assertEquals(View.VISIBLE, binding.avtCpIaTvPeriod.visibility)
        assertEquals("서버 점검", binding.avtCpIaTvMessage.text.toString())
        assertEquals(View.VISIBLE, binding.avtCpIaButtonLink.visibility)

        // Back does not finish the activity; only the close button does.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        binding.avtCpIaButtonClose.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyMessageShowsTheDefaultDescriptionWithoutLink() {
        // Only the message and link are given, both empty; every other field keeps its default.
        CashButtonSetting.updateInspectingStatus(true, InspectionSetting(message = "", link = ""))
        val binding = Robolectric.buildActivity(InspectionActivity::class.java).setup().get().binding!!

        assertEquals(View.GONE, binding.avtCpIaTvPeriod.visibility)
        // An empty message is replaced by the description string, not shown blank.
        assertEquals(binding.root.context.getString(R.string.zenrovel_string_inspection_description), binding.avtCpIaTvMessage.text.toString())
        assertEquals(View.GONE, binding.avtCpIaButtonLink.visibility)
    }
}
