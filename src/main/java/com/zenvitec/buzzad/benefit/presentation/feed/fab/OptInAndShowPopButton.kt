/*
 * A text view that shows or hides itself, dims while the scroll offset is above zero and takes its
 * background tint from the theme.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme

/**
 * The floating opt-in button over the feed; it fades while the list is scrolled down.
 */
class OptInAndShowPopButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun onScroll(offset: Int) {
        // For example, offset 5 gives 60% opacity; 0 or below restores full opacity.
        alpha = if (offset > 0) 0.6f else 1f
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setBuzzAdTheme(theme: BuzzAdFeedTheme) {
        // colorPrimary is a colour resource id, resolved through this view's context.
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, theme.colorPrimary))
    }
}
