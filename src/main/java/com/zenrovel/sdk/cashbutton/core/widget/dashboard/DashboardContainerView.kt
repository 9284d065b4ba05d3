/*
 * Adds one equal-width CashMoreDashboardItemView for each entry in ITEMS and forwards every row's
 * selection to a single IDashboardCallback. Set the callback before loadDashboard, or its one
 * onLoaded call is lost; selections read the field only when they happen, so they reach a callback
 * that was set later.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType

/**
 * The dashboard's row of items. Only the items whose icon and title ship with the SDK are shown:
 * the others (purchase, offerwall, banking) carry an image, amount and code from a dashboard list
 * that nothing here fetches.
 */
class DashboardContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var callback: IDashboardCallback? = null

    fun setCallbackDashboard(callback: IDashboardCallback) {
        this.callback = callback
    }

    fun loadDashboard() {
        // Clears earlier rows so that loading again doesn't stack a second set.
        removeAllViews()
        ITEMS.forEach { type ->
            val row = CashMoreDashboardItemView(context).apply {
                setUI(type)
                callbackItemSelected = object : IDashboardItemCallback {
                    override fun onSelected(itemType: DashboardItemType, itemCode: String) {
                        // Passed on unchanged; with no callback set, the selection is dropped.
                        callback?.onSelected(itemType, itemCode)
                    }
                }
            }
            // Width 0 with weight 1 gives each of the three rows a third of the width.
            addView(row, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        callback?.onLoaded()
    }

    /** Binds the rows again, so their titles follow the current point unit. */
    fun updateBalance() {
        // Only CashMoreDashboardItemView children are rebound, each with the type it already
        // holds.
        for (index in 0 until childCount) {
            (getChildAt(index) as? CashMoreDashboardItemView)?.let { it.setUI(it.itemType) }
        }
    }

    fun onResume() {
        updateBalance()
    }

    companion object {
        private val ITEMS = listOf(DashboardItemType.EXCHANGE, DashboardItemType.FEED, DashboardItemType.MENU_MORE)
    }
}
