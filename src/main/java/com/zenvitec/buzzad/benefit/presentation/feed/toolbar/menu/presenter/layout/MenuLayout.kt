package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A labelled toolbar button with a red badge that shows a count above zero.
 */
class MenuLayout(context: Context, label: String) : FrameLayout(context) {
    private val density = resources.displayMetrics.density
    private val badgeView = TextView(context).apply {
        textSize = 10f
        setTextColor(Color.WHITE)
        setBackgroundColor(0xFFE53935.toInt())
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply {
            text = label
            textSize = 14f
            setTextColor(0xFF424242.toInt())
        })
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setBadgeCount(count: Int) {
        badgeView.text = count.toString()
        badgeView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
