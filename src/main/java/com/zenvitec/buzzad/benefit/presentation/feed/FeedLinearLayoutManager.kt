/*
 * Tracks how far the feed list has scrolled, in pixels, even when rows differ in height. It
 * records each laid-out row's height by adapter position and adds up the heights above the first
 * visible row.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Remembers the height of each row it has laid out, to tell how far the list is scrolled in
 * pixels, rows of different heights included.
 */
class FeedLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    /**
     * Maps adapter position to the last measured height. Rows never laid out have no entry and
     * count as 0.
     */
    private val rowHeights = HashMap<Int, Int>()

    private fun recordRowHeights() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            rowHeights[getPosition(child)] = child.height
        }
    }

    val calculatedVerticalScrollOffset: Int
        get() {
            // Heights are refreshed from the currently attached children on every read, so a row's
            // latest measured height is what gets summed.
            recordRowHeights()
            val first = findFirstVisibleItemPosition()
            if (first == RecyclerView.NO_POSITION) return 0
            val firstView = findViewByPosition(first) ?: return 0
            // Example: rows 0 to 2 recorded as 100, 150 and 100, first visible row 3 with its top
            // at -40 gives 350 - (-40) = 390.
            return (0 until first).sumOf { rowHeights[it] ?: 0 } - getDecoratedTop(firstView)
        }
}
