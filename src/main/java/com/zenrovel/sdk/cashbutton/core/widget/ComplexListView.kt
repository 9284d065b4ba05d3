/*
 * Stacks a RecyclerView, a spinner and a retry text in one frame and shows the one that fits the
 * current status. Callers set LOADING before a request, and ERROR or COMPLETE (or a new adapter)
 * after it.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R

/**
 * A list with its loading and error states; the error state offers a retry, and an adapter shows the list.
 */
class ComplexListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class ComplexStatus { LOADING, ERROR, COMPLETE }

    private val listView = RecyclerView(context)
    private val progressView = ProgressBar(context)
    private val errorView = TextView(context).apply {
        setText(R.string.zenrovel_string_message_error_retry)
        gravity = Gravity.CENTER
    }

    var status: ComplexStatus = ComplexStatus.COMPLETE
        private set

    init {
        // Added in this order, so the spinner and the error text are drawn above the list.
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Starts with only the list showing.
        setStatus(ComplexStatus.COMPLETE)
    }

    fun setStatus(status: ComplexStatus) {
        this.status = status
        // The list turns INVISIBLE rather than GONE, so it keeps its laid-out size while hidden.
        listView.visibility = if (status == ComplexStatus.COMPLETE) View.VISIBLE else View.INVISIBLE
        progressView.visibility = if (status == ComplexStatus.LOADING) View.VISIBLE else View.GONE
        errorView.visibility = if (status == ComplexStatus.ERROR) View.VISIBLE else View.GONE
    }

    fun setListHasFixedSize(fixed: Boolean) = listView.setHasFixedSize(fixed)

    fun setListLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        listView.layoutManager = layoutManager
    }

    fun setListAddItemDecoration(decoration: RecyclerView.ItemDecoration) = listView.addItemDecoration(decoration)

    /** A tap on the error state shows the loading state and runs retry. */
    fun actionRetry(retry: () -> Unit) {
        errorView.setOnClickListener {
            // LOADING is set before retry, so a retry that reports ERROR or COMPLETE straight away
            // is not overwritten. A later call replaces this listener.
            setStatus(ComplexStatus.LOADING)
            retry()
        }
    }

    fun setListAdapter(adapter: RecyclerView.Adapter<*>?) {
        listView.adapter = adapter
        // Any adapter, even null, shows the list as complete.
        setStatus(ComplexStatus.COMPLETE)
    }
}
