/*
 * Drives a scroll-linked effect: a NestedScrollView that hosts a single AvtUnitScrollContentView
 * and, on every scroll change, gives each UnitScrollable child of that content a progress value
 * from 0 to 1. Inflation checks the child, stores it in mContent and posts a first pass, so
 * children get offsets once layout has sized them. Every later pass comes through the framework
 * scroll callback, which forwards the vertical position to the private overload that does the
 * math.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

internal class AvtUnitScrollView(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    private var mContent: AvtUnitScrollContentView? = null

    var oldOffset: Float = 0.0f

    /**
     * The second argument acts as the lower bound and the third as the upper, so a call with 0f
     * and 1f keeps value in 0..1; for example 1.4 becomes 1 and -0.2 becomes 0.
     */
    private fun clamp(value: Float, max: Float, min: Float): Float {
        return Math.max(Math.min(value, min), max)
    }

    /**
     * After onFinishInflate the last direct child is the content view, so this is the full content
     * height; it is 0 when there is no child.
     */
    private fun getAbsoluteBottom(): Int = getChildAt(childCount - 1)?.bottom ?: 0

    /**
     * Marks the first child as fully scrolled in and sizes it to one viewport height; it does
     * nothing until mContent is set.
     */
    private fun setupFirstView() {
        this.mContent?.let {
            val firstChildView = it.getChildAt(0)
            if (firstChildView is UnitScrollable) {
                firstChildView.onScrollOffset(1.0f)
            }
            firstChildView.layoutParams.height = height
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        check(childCount == 1) { "AvtUnitScrollView must host one child." }
        check(getChildAt(0) is AvtUnitScrollContentView) { "AvtUnitScrollView must host a AvtUnitScrollContentView." }
        mContent = getChildAt(0) as AvtUnitScrollContentView

        // Posted so it runs after layout, when height and child positions are known; isFirst only
        // reaches the log.
        post { onScrollChanged(0, true) }
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        onScrollChanged(y)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    // Reports to each UnitScrollable child how far (0..1) it has scrolled into the viewport.
    private fun onScrollChanged(scrollY: Int, isFirst: Boolean = false) {
        val viewportSize = height
        // This is half the viewport, the midline that most children measure their progress
        // against.
        val viewportHeight = viewportSize / 2
        val absoluteBottom = getAbsoluteBottom()

        this.mContent?.let { viewGroup ->
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childView = viewGroup.getChildAt(i)
                if (childView !is UnitScrollable) {
                    continue
                }
                val height = childView.height

                // top is the child's position relative to the visible area; bottom is how much
                // content lies below the child.
                val top = childView.top - scrollY
                val bottom = absoluteBottom - childView.bottom
                // A child whose content below is shorter than its own height plus half a viewport
                // may never reach the midline, so it measures from the viewport bottom instead.
                // Example with a 1000 px viewport and a 400 px child: the midline case at top 300
                // gives (500-300)/400 = 0.5, the bottom case at top 700 gives (1000-700)/400 =
                // 0.75, and any top past the reference line gives 0.
                val offset = when {
                    bottom < height + viewportHeight -> {
                        val diff = viewportSize - top
                        when {
                            top > viewportSize -> 0f
                            else -> clamp(diff.toFloat() / height, 0f, 1f)
                        }
                    }
                    else -> {
                        val diff = viewportHeight - top
                        when {
                            top > viewportHeight -> 0f
                            else -> clamp(diff.toFloat() / height, 0f, 1f)
                        }
                    }
                }

                Log.e("AvtUnit", "${i} $isFirst $scrollY ${height} offset: $offset / $oldOffset")
                childView.onScrollOffset(offset)
                // After the loop this holds only the value of the last UnitScrollable child.
                oldOffset = offset
            }
        }
    }
}
