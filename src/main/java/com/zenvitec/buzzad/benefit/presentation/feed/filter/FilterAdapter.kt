/*
 * Draws a tab's filter chips inside a horizontal scroll row and keeps the chosen one in this
 * adapter. onCreateViewHolder builds the empty scroll row. onBindViewHolder rebuilds every chip
 * each time it runs. A tap stores the choice, tells the listener and binds again so the highlight
 * moves.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme

/**
 * The filter row at the top of a tab's list: one chip per filter, the chosen one highlighted.
 */
class FilterAdapter(private val context: Context, private val theme: BuzzAdFeedTheme) {
    var filters: List<FeedFilter> = emptyList()
    /**
     * May still hold a filter that is no longer in filters; binding then highlights the first
     * filter without changing this value or telling the listener.
     */
    private var selected: FeedFilter? = null
    private var listener: OnFilterChangedListener? = null

    fun setOnFilterChangedListener(listener: OnFilterChangedListener) {
        this.listener = listener
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context)
        val scrollView = HorizontalScrollView(parent.context).apply {
            isHorizontalScrollBarEnabled = false
            addView(row)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The holder is the scroll view itself; onBindViewHolder expects its first child to be the
        // LinearLayout added here.
        return object : RecyclerView.ViewHolder(scrollView) {}
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = (holder.itemView as ViewGroup).getChildAt(0) as LinearLayout
        // Chips are rebuilt from scratch on every bind, so a change to filters shows on the next
        // bind.
        row.removeAllViews()
        // Matching uses data class equality, so a new list with an equal filter keeps the
        // highlight. For example, a choice of C with filters [A, B] highlights A.
        val current = selected?.takeIf { filters.contains(it) } ?: filters.firstOrNull()
        val density = context.resources.displayMetrics.density
        filters.forEach { filter ->
            row.addView(TextView(row.context).apply {
                text = filter.displayText
                // Pixels from dp; at density 2 this gives 24px at the sides and 12px at the top
                // and bottom.
                val padding = (12 * density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
                isSelected = filter == current
                // The theme's selectors, where set, colour the chip by its selected state.
                if (theme.filterTextColorSelector != 0) {
                    setTextColor(ContextCompat.getColorStateList(context, theme.filterTextColorSelector))
                } else {
                    setTextColor(if (isSelected) Color.WHITE else 0xFF616161.toInt())
                }
                // Without a background selector, the chosen chip takes the theme's primary colour
                // and the others a light grey.
                setBackgroundColor(if (isSelected) ContextCompat.getColor(context, theme.colorPrimary) else 0xFFF1F3F5.toInt())
                if (theme.filterBackgroundColorSelector != 0) {
                    setBackgroundColor(Color.WHITE)
                    // A set background selector overrides the colour just applied: a white base
                    // tinted by the selector for the chip's state.
                    backgroundTintList = ContextCompat.getColorStateList(context, theme.filterBackgroundColorSelector)
                }
                setOnClickListener {
                    selected = filter
                    // Runs even when the chip tapped is already chosen.
                    listener?.onFilterChanged(filter)
                    // Binding the same holder again redraws every chip with the new highlight.
                    onBindViewHolder(holder, position)
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = (8 * density).toInt()
                topMargin = (8 * density).toInt()
                bottomMargin = (8 * density).toInt()
            })
        }
    }

    fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}
}
