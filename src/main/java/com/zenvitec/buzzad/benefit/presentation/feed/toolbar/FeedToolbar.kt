package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

/**
 * A row of icon, title and the menu buttons on the right.
 */
class FeedToolbar(context: Context) : LinearLayout(context) {
    private val density = resources.displayMetrics.density
    private val iconView = ImageView(context)
    private val titleView = TextView(context).apply {
        textSize = 17f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(0xFF212121.toInt())
    }
    private val rightMenuLayout = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * density).toInt()
        setPadding(padding, 0, padding, 0)
        minimumHeight = (56 * density).toInt()
        val iconSize = (24 * density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = (8 * density).toInt() })
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightMenuLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setIconResource(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setIconTint(@ColorInt color: Int) {
        iconView.imageTintList = ColorStateList.valueOf(color)
    }

    fun addRightMenuButton(menuLayout: MenuLayout) {
        rightMenuLayout.addView(menuLayout)
    }
}
