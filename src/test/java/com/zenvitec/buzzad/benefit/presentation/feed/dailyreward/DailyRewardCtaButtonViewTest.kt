/*
 * Checks the daily-reward call-to-action button's title and nudge for three states: an attended
 * check-in, a check-in that is still to be made, and no data.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.view.View
import android.widget.TextView
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.test.DailyRewardApiStub
import com.zenvitec.buzzad.benefit.presentation.feed.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DailyRewardCtaButtonViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val button = DailyRewardCtaButtonView(context)
    /**
     * These getters read the views again on each access, so they reflect the most recent
     * updateView.
     */
    private val title get() = button.findViewById<TextView>(R.id.title)!!.text.toString()
    private val nudge get() = button.findViewById<View>(R.id.nudge)!!.visibility

    @Test
    fun theButtonNudgesOnlyWhileThereIsACheckInToMake() {
        val checkedIn = DailyRewardApiStub().requestRewardAttendance("", "", "").blockingGet().toDailyReward()
        // The stub's answer is already attended, so the button shows the inactive title and no
        // nudge.
        button.updateView(checkedIn)
        assertEquals(context.getString(R.string.bzv_feed_daily_reward_cta_title_inactive), title)
        assertEquals(View.GONE, nudge)

        // Only the entry point's isAttended is turned off; the rest of the answer stays the same.
        button.updateView(checkedIn.copy(entryPoint = checkedIn.entryPoint.copy(isAttended = false)))
        assertEquals(context.getString(R.string.bzv_feed_daily_reward_cta_title_active), title)
        assertEquals(View.VISIBLE, nudge)

        // With null, the title goes back to active but the nudge stays hidden, so the nudge shows
        // only for a known check-in that is still to be made.
        button.updateView(null)
        assertEquals(context.getString(R.string.bzv_feed_daily_reward_cta_title_active), title)
        assertEquals(View.GONE, nudge)
    }
}
