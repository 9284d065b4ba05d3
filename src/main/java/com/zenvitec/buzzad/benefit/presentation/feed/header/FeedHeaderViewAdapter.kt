/*
 * Builds the header view, binds the total reward into it and, by default, does nothing when the
 * view is destroyed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The header above the feed's tabs; it is told the total reward the feed has shown so far.
 */
interface FeedHeaderViewAdapter {
    fun onCreateView(context: Context?, parent: ViewGroup): View
    fun onBindView(view: View, reward: Int)
    fun onDestroyView() {}
}
