/*
 * Builds and fills the base reward toast. The view starts hidden with 12dp padding and centred
 * white text on a nearly opaque dark background. Subclasses may override either method.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.reward

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The toast that tells the user the feed's base reward was paid; the feed animates it in and out.
 */
open class BaseRewardNotificationAdapter {
    open fun onCreateView(context: Context, parent: ViewGroup): View =
        TextView(context).apply {
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xE0212121.toInt())
            visibility = View.GONE
        }

    open fun onBindView(view: View, reward: Int) {
        (view as TextView).text = view.context.getString(R.string.bz_feed_base_reward_received, reward)
    }
}
