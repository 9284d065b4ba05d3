/*
 * Shows the total reward as a plain TextView. onCreateView builds it hidden, with 16dp at the
 * sides and top and 8dp at the bottom. onBindView fills in the reward.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * A line with the points the feed offers; it stays hidden until the feed shows it.
 */
class DefaultFeedHeaderViewAdapter : FeedHeaderViewAdapter {
    override fun onCreateView(context: Context?, parent: ViewGroup): View =
        TextView(context ?: parent.context).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding / 2)
            textSize = 15f
            setTextColor(0xFF212121.toInt())
            visibility = View.GONE
        }

    /**
     * Casts to TextView, so it only works with views built by this adapter's onCreateView.
     */
    override fun onBindView(view: View, reward: Int) {
        (view as TextView).text = view.context.getString(R.string.bz_feed_header_total_reward, reward)
    }
}
