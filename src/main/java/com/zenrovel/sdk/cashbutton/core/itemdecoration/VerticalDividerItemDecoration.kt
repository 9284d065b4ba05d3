/*
 * Reserves room under each row in getItemOffsets and paints the divider into that room in onDraw.
 * Both ask hasDivider, so the gap and the drawing always agree.
 */
package com.zenrovel.sdk.cashbutton.core.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable, height pixels tall, below each row; skipLast leaves the last row without one.
 */
class VerticalDividerItemDecoration(context: Context, @DrawableRes divider: Int, private val height: Int, private val skipLast: Boolean) : RecyclerView.ItemDecoration() {

    private val drawable = ContextCompat.getDrawable(context, divider)

    /**
     * With 5 items and skipLast, position 4 gets no divider and positions 0 to 3 do. With no
     * adapter the last index counts as -1.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return !(skipLast && position == (parent.adapter?.itemCount ?: 0) - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (hasDivider(view, parent)) height else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(child, parent)) continue
            // Spans the list's width inside its horizontal padding and starts at the child's
            // bottom edge, where getItemOffsets left room; a null drawable draws nothing, but the
            // room is still reserved.
            drawable?.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
            drawable?.draw(canvas)
        }
    }
}
