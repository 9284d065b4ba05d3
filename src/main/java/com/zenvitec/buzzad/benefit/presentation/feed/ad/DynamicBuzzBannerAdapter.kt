/*
 * Creates full-width banner rows and configures each one from a single placement id set on the
 * adapter. With no id set, every row is hidden instead of loading anything.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.buzzbanner.BuzzBannerView

/**
 * The banner rows blended into the feed list; without a placement id they stay hidden.
 */
class DynamicBuzzBannerAdapter {
    /**
     * Empty by default, which hides every row at bind time.
     */
    private var placementId: String = ""

    class ViewHolder(val bannerView: BuzzBannerView) : RecyclerView.ViewHolder(bannerView)

    /**
     * Rows already bound keep their current state and only pick up a new id when they are bound
     * again.
     */
    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BuzzBannerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Hidden rows are not configured or resumed, so nothing is loaded for them.
        if (placementId.isEmpty()) {
            holder.bannerView.visibility = View.GONE
            return
        }
        // Visibility is set on every bind because holders are reused, and a row hidden before has
        // to be shown again.
        holder.bannerView.visibility = View.VISIBLE
        // A new config with a fixed 320x100 size is built on every bind, with no check for whether
        // this row already had one.
        holder.bannerView.setBuzzBannerConfig(
            BuzzBannerConfig.Builder().placementId(placementId).bannerSize(BuzzBanner.BannerSize.W320XH100).build()
        )
        // onResume runs on every bind that shows a banner.
        holder.bannerView.onResume()
    }
}
