/*
 * Drives the daily-reward bottom sheet against an unreachable booster server. Check-ins either
 * come from a cached answer or fail on the network, and the sheet also has to handle a missing
 * feed and recreation. setUp starts the SDK and builds the feed component for UNIT, which the
 * sheet needs in order to open. checkInFromCache writes a cached check-in into the SDK's own
 * context, opens the sheet, and taps the call-to-action. The tests then read the toast, the
 * fragment shown, the stamp row and the result extras. tearDown restores the server address and
 * deletes the cache files so that a cached check-in cannot outlive its test.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.pointhome.waitUntil
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.CachedDailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.local.LocalDailyRewardDataSourceImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.test.DailyRewardApiStub
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DailyRewardBottomSheetActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read at construction, before setUp replaces it, so tearDown can restore it.
     */
    private val boosterApi = ServerUrlSettings.get(ServerDomain.BOOSTER_API)

    @Before
    fun setUp() {
        // the daily-reward server is not rebuilt: a closed port on this machine stands for it
        ServerUrlSettings.set(ServerDomain.BOOSTER_API, ServerUrl("http://127.0.0.1:9"))
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        // the feed of the unit builds its graph; the sheet takes the one last built
        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider).getFeedComponent(FeedConfig.Builder(UNIT).build())
    }

    @After
    fun tearDown() {
        ServerUrlSettings.set(ServerDomain.BOOSTER_API, boosterApi)
        // the SDK keeps the context it started with, and with it today's check-in
        BuzzAdBenefitBase.getInstance().core.applicationContext.cacheDir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Opens the sheet for UNIT, whose feed component setUp built, with a placement id, and runs it
     * through setup.
     */
    private fun open(): ActivityController<DailyRewardBottomSheetActivity> =
        Robolectric.buildActivity(
            DailyRewardBottomSheetActivity::class.java,
            DailyRewardBottomSheetActivity.getIntent(context, UNIT, null, "placement-1"),
        ).setup()

    /** Opens the sheet on the check-in page and checks in, which today's cache answers. */
    private fun checkInFromCache(checkedIn: DailyReward): DailyRewardBottomSheetActivity {
        // Writes into the context the SDK was started with, which may not be the test's
        // application context; tearDown clears that same context's cache.
        LocalDailyRewardDataSourceImpl(BuzzAdBenefitBase.getInstance().core.applicationContext)
            .setCachedDailyReward(CachedDailyReward(checkedIn))
        val activity = open().get()
        // Before the tap, the sheet shows only the check-in fragment.
        assertTrue(activity.supportFragmentManager.fragments.single() is DailyRewardBottomSheetCheckInFragment)
        activity.findViewById<View>(R.id.ctaButton)!!.performClick()
        // Runs the posted work that applies the cached answer and switches the fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun stampsOf(activity: Activity) = activity.findViewById<LinearLayout>(R.id.stampListLayout)!!

    @Test
    fun aCheckInMadeTodayIsAnsweredFromTheCacheAndShowsTheStamps() {
        // The stub's attendance answer converted to the model; the stub is called with empty
        // arguments.
        val checkedIn = DailyRewardApiStub().requestRewardAttendance("", "", "").blockingGet().toDailyReward()
        val activity = checkInFromCache(checkedIn)

        // The cached check-in's own result message is shown as a toast.
        assertEquals(checkedIn.details.attendanceResultMessage, ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.single() is DailyRewardBottomSheetDetailPageFragment)
        // The description is built from the stub's attended-day count.
        assertEquals("4일째 출석했어요", activity.findViewById<TextView>(R.id.description)!!.text.toString())
        // 5 stamps with 4 gaps between them; the bubble marks tomorrow's, the fifth
        val stamps = stampsOf(activity)
        // Stamp k sits at child index 2(k−1): the fourth stamp is at 6 and the fifth at 8.
        assertEquals(9, stamps.childCount)
        assertEquals(View.VISIBLE, stamps.getChildAt(8).findViewById<View>(R.id.tomorrowBubble)!!.visibility)
        assertEquals(View.GONE, stamps.getChildAt(6).findViewById<View>(R.id.tomorrowBubble)!!.visibility)

        // Finishing sets the result, and the extras are read from the shadow afterwards.
        activity.finish()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra(DailyRewardBottomSheetActivity.RESULT_DATA_KEY_DETAIL_PAGE_CLOSED_SUCCESSFULLY, false))
        // The default passed is true, so false here means the extra was written as false.
        assertFalse(result.resultIntent.getBooleanExtra(DailyRewardBottomSheetActivity.RESULT_DATA_KEY_DO_NOT_SHOW_TODAY, true))
    }

    @Test
    fun theLastDayOpensTheGiftAndCountsThatCannotBeDrawnShowNoStamps() {
        val lastDay = DailyRewardApiStub().requestRewardAttendance("", "", "").blockingGet().toDailyReward()
            .let { it.copy(details = it.details.copy(attendedDays = 5)) }
        val stamps = stampsOf(checkInFromCache(lastDay))
        assertEquals(9, stamps.childCount)
        val gift = stamps.getChildAt(8).findViewById<ImageView>(R.id.giftIcon)!!
        assertEquals(View.VISIBLE, gift.visibility)
        // createdFromResId shows which drawable the gift icon was given.
        assertEquals(R.drawable.bzv_feed_daily_reward_ic_gift_open, shadowOf(gift.drawable).createdFromResId)
        assertEquals(View.GONE, stamps.getChildAt(8).findViewById<View>(R.id.tomorrowBubble)!!.visibility)
        // a new feed of the unit, with nothing loaded yet
        tearDown()
        setUp()
        // Zero attended days gives a count that cannot be drawn, so no stamps or gaps are added at
        // all.
        val none = lastDay.copy(details = lastDay.details.copy(attendedDays = 0))
        assertEquals(0, stampsOf(checkInFromCache(none)).childCount)
    }

    @Test
    fun aCheckInTheServerCannotTakeShowsTheNetworkErrorAndKeepsTheDoNotShowTodayChoice() {
        // Nothing is cached here, so the tap goes to the closed port and fails.
        val activity = open().get()
        activity.findViewById<View>(R.id.ctaButton)!!.performClick()
        // The failure comes from a real network attempt, so the test polls for the toast instead
        // of just draining the looper.
        waitUntil { ShadowToast.shownToastCount() > 0 }

        assertEquals(context.getString(R.string.bzv_feed_daily_reward_error_message_check_network), ShadowToast.getTextOfLatestToast())
        // After the failure the sheet stays on the check-in page.
        assertTrue(activity.supportFragmentManager.fragments.single() is DailyRewardBottomSheetCheckInFragment)

        // The do-not-show-today choice is made after the error and must still reach the result.
        activity.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        activity.finish()
        val result = shadowOf(activity).resultIntent
        assertTrue(result.getBooleanExtra(DailyRewardBottomSheetActivity.RESULT_DATA_KEY_DO_NOT_SHOW_TODAY, false))
        // With a default of true, false shows that the detail page was never closed successfully.
        assertFalse(result.getBooleanExtra(DailyRewardBottomSheetActivity.RESULT_DATA_KEY_DETAIL_PAGE_CLOSED_SUCCESSFULLY, true))
    }

    @Test
    fun aSheetWithoutItsFeedOrRecreatedClosesInsteadOfCrashing() {
        // No feed component was built for this unit, so the sheet finishes instead of opening.
        val withoutFeed = Robolectric.buildActivity(
            DailyRewardBottomSheetActivity::class.java,
            DailyRewardBottomSheetActivity.getIntent(context, "unit-without-feed", null, null),
        ).setup().get()
        assertTrue(withoutFeed.isFinishing)

        // Recreation rebuilds the activity from saved state, and the sheet then finishes as well.
        val recreated = open().recreate().get()
        assertTrue(recreated.isFinishing)
    }

    companion object {
        private const val UNIT = "unit-daily-reward"
    }
}
