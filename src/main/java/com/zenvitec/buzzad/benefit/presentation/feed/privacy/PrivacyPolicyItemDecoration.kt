/*
 * Adds top space only to the last adapter row, and only when every row is attached as a child. The
 * space equals whatever height the other rows and the footer leave free.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pushes the privacy footer, the list's last row, down to the bottom of a list shorter than its
 * view; the feed invalidates it as its app bar moves.
 */
class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Any row other than the last, or a view not bound to an adapter position, gets no offset.
        if (position == RecyclerView.NO_POSITION || position != state.itemCount - 1) return
        // With fewer children than items the rows overflow the view, so no space is added.
        if (parent.childCount < state.itemCount) return
        var usedHeight = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child != view) usedHeight += child.height
        }
        // A footer not yet laid out is measured at the list's width with unbounded height, so its
        // height is known.
        if (view.height == 0) view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val footerHeight = if (view.height > 0) view.height else view.measuredHeight
        // For example, a 1000px list with no padding, 600px of other rows and a 100px footer gives
        // a top offset of 300; rows that overfill give 0.
        outRect.top = maxOf(0, parent.height - parent.paddingTop - parent.paddingBottom - usedHeight - footerHeight)
    }
}
