/*
 * Lays out one equal-width tab per menu type and reports taps. The selection is driven by the
 * caller through setCurrentTab, not by the tap itself.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType

/**
 * The bottom bar with one tab per BottomTabMenuType (NONE aside); a tapped tab is reported to the
 * callback, and the current tab is marked in the theme colour.
 */
class BottomTabMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var callback: IBottomTabCallback? = null
    /**
     * NONE at the start, so no tab is marked until setCurrentTab is called.
     */
    private var currentTab: BottomTabMenuType = BottomTabMenuType.NONE
    /**
     * associateWith keeps the enum order, so the tabs appear left to right in BottomTabMenuType
     * order.
     */
    private val tabViews = BottomTabMenuType.entries.filter { it != BottomTabMenuType.NONE }.associateWith { tab ->
        TextView(context).apply {
            setText(tab.title)
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            // A tap only reports the tab; before setCallback, taps are ignored.
            setOnClickListener { callback?.onSelected(tab) }
        }
    }

    init {
        tabViews.values.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        bindTabOnMark()
    }

    fun setCallback(activity: Activity, callback: IBottomTabCallback) {
        this.callback = callback
    }

    fun setCurrentTab(tab: BottomTabMenuType) {
        currentTab = tab
        bindTabOnMark()
    }

    /** Marks the current tab and unmarks the others. */
    fun bindTabOnMark() {
        tabViews.forEach { (tab, view) ->
            view.isSelected = tab == currentTab
            // The colour follows isSelected, set just above, so the text colour and the selected
            // state always match.
            view.setTextColor(ContextCompat.getColor(context, if (view.isSelected) R.color.avt_theme_0091EA else R.color.avt_theme_212121))
        }
    }
}
