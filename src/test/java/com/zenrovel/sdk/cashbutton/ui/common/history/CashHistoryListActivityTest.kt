/*
 * Starts CashHistoryListActivity with the service host pointed at a closed local port, so its data
 * requests fail. The first test checks the title and the day tabs, then polls until the list's
 * ComplexListView reports ERROR before it reads the selected tab and today's total. The second
 * test builds the activity's inner CashHistoryListAdapter directly and binds one holder twice to
 * check that a reused row updates its badge.
 */
package com.zenrovel.sdk.cashbutton.ui.common.history

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.pointhome.core.network.BuildType
import com.zenrovel.pointhome.waitUntil
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cash history opens on today among fourteen day tabs; with the service out of reach it shows its error state. */
@RunWith(RobolectricTestRunner::class)
class CashHistoryListActivityTest {

    @Test
    fun opensOnTodayAndShowsTheErrorStateWhenTheServiceIsOutOfReach() {
        val app = RuntimeEnvironment.getApplication()
        // Written before CashButtonSetting.onCreate, so the value is already in place when the
        // setting starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        CashButtonSetting.onCreate(application = app, appId = "cb-app", appSecret = "cb-secret")
        // The POINT theme decides the wording of the title.
        CashButtonSetting.updatePointTheme(PointThemeType.POINT)

        val binding = Robolectric.buildActivity(CashHistoryListActivity::class.java).setup().get().binding!!
        assertEquals("포인트 내역", binding.avtCpChlaTvTitle.text.toString())
        assertEquals(14, binding.avtCpChlaTabLayout.tabCount)

        // Loading runs in the background, so the test waits for the list to settle in its error
        // state.
        waitUntil { binding.avtCpChlaWrapCashHistoryList.status == ComplexListView.ComplexStatus.ERROR }
        // The last tab, index 13, is today, and it stays selected after the failed load.
        assertEquals(13, binding.avtCpChlaTabLayout.selectedTabPosition)
        // With no data received, today's amount shows 0.
        assertEquals("0", binding.avtCpChlaTvTodayAmount.text.toString())
    }

    @Test
    fun aRowReboundFromAnUntypedEntryToAnAccumulationShowsItsBadge() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        CashButtonSetting.onCreate(application = app, appId = "cb-app", appSecret = "cb-secret")

        val activity = Robolectric.buildActivity(CashHistoryListActivity::class.java).setup().get()
        // CashHistoryListAdapter is an inner class, so it is created through the activity
        // instance.
        val adapter = activity.CashHistoryListAdapter(mutableListOf(
            HistoryCashEntity(CashHistoryType.NONE, CashHistoryRelationType.NONE, "", "notice", 0, null),
            HistoryCashEntity(CashHistoryType.ACCUMULATE, CashHistoryRelationType.NONE, "", "attendance", 10, null),
        ))
        // One holder for both rows: binding row 0 and then row 1 reuses it, as RecyclerView does
        // when it recycles views.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        // Row 1 is ACCUMULATE with amount 10; its badge must show even though row 0, bound first,
        // was NONE.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.cash_history_badge)!!.visibility)
    }
}
