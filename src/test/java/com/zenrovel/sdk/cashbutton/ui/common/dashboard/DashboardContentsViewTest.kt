/*
 * Checks DashboardContentsView and AvtDashBoardMainActivity from a plain Robolectric activity. The
 * dashboard is configured through CashButtonSetting, built with init and filled by loadItems. Its
 * rows and bottom tabs start the main activity with a MainParcel under the "parcel:main" extra
 * naming the tab, and startedTab reads that back from the activity's started intents. The second
 * test starts the main activity directly with such a parcel and switches tabs within it.
 */
package com.zenrovel.sdk.cashbutton.ui.common.dashboard

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.CashMoreDashboardItemView
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardContainerView
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard binds its rows in the app's point unit, lands a row or a tab on the main screen, and shows the app's guide message. */
@RunWith(RobolectricTestRunner::class)
class DashboardContentsViewTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theDashboardBindsItsRowsAndLandsThemOnTheirTabs() {
        // The point theme and the guide message are set before the view is built, so its rows and
        // tips can read them.
        CashButtonSetting.onCreate(application = activity.application, appId = "cb-app", appSecret = "cb-secret")
        CashButtonSetting.updatePointThemeMark(R.drawable.avtcb_coin_mark_p_unit, "포인트")
        CashButtonSetting.updateDashBoardGuideMessage("출석하고 포인트 받기", "#212121", "#FFFFFF")
        val dashboard = DashboardContentsView(activity).apply { init(activity) }

        // loadItems adds one CashMoreDashboardItemView per row to the container; the second title
        // uses the unit name set above.
        dashboard.loadItems()
        val container = dashboard.findViewById<DashboardContainerView>(R.id.avt_cp_base_ly_dashboard_container)!!
        val rows = (0 until container.childCount).map { container.getChildAt(it) as CashMoreDashboardItemView }
        assertEquals(listOf("교환하기", "포인트 피드", "더보기"), rows.map { it.findViewById<TextView>(R.id.avt_cm_mm_item_tv_title)!!.text.toString() })

        // The second row, the feed row, lands on the FEED tab.
        rows[1].performClick()
        assertEquals(BottomTabMenuType.FEED, startedTab())

        // a tab opens the main screen on it, and the dashboard's bar keeps no tab marked
        val tabs = dashboard.findViewById<BottomTabMenuView>(R.id.avt_cp_base_bottom_tab_menu_view)!!
        // Child index 2 of the dashboard's bar is the EXCHANGE tab.
        tabs.getChildAt(2).performClick()
        assertEquals(BottomTabMenuType.EXCHANGE, startedTab())
        assertTrue((0 until tabs.childCount).none { tabs.getChildAt(it).isSelected })

        dashboard.showTips()
        val tips = dashboard.findViewById<TextView>(R.id.avt_cp_base_dashboard_bottom_bubbletips)!!
        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals("출석하고 포인트 받기", tips.text.toString())
        // closeTips hides the bubble with GONE, so it no longer takes up space.
        dashboard.closeTips()
        assertEquals(View.GONE, tips.visibility)
    }

    @Test
    fun theMainScreenOpensOnItsTabAndSwitchesTabs() {
        // The parcel goes under the same key startedTab reads, so this matches a launch from the
        // dashboard.
        val intent = android.content.Intent(activity, AvtDashBoardMainActivity::class.java)
            .putExtra("parcel:main", MainParcel.createWithTab(BottomTabMenuType.FEED))
        val main = Robolectric.buildActivity(AvtDashBoardMainActivity::class.java, intent).setup().get()
        val title = main.findViewById<TextView>(R.id.avt_cp_dma_tv_title)!!
        val tabs = main.findViewById<BottomTabMenuView>(R.id.avt_cp_dma_bottom_tab_menu_view)!!
        assertEquals("피드", title.text.toString())
        // With FEED requested, the first tab is the marked one and the title shows its name.
        assertTrue(tabs.getChildAt(0).isSelected)

        // Clicking the fourth tab changes the title and the selection on this same activity
        // instance.
        tabs.getChildAt(3).performClick()
        assertEquals("더보기", title.text.toString())
        assertFalse(tabs.getChildAt(0).isSelected)
        assertTrue(tabs.getChildAt(3).isSelected)
    }

    /**
     * Takes the next started intent off the queue, so each call checks one launch in order, and
     * fails if that launch was not the main screen.
     */
    private fun startedTab(): BottomTabMenuType {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AvtDashBoardMainActivity::class.java.name, intent.component!!.className)
        // getParcelableExtra without a class argument is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra<MainParcel>("parcel:main")!!.tab
    }
}
