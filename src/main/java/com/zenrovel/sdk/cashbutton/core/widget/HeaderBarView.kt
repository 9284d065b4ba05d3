/*
 * A top bar holding one back text whose taps run the action the screen gives it.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R

/**
 * The top bar of the SDK's screens, with its back button.
 */
class HeaderBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val backView = TextView(context).apply {
        setText(R.string.zenrovel_string_button_back)
        // Padding is in pixels, not dp.
        setPadding(32, 24, 32, 24)
    }

    init {
        addView(backView)
    }

    fun actionBack(action: () -> Unit) {
        // A new action replaces the previous one.
        backView.setOnClickListener { action() }
    }
}
