/*
 * Wraps the benefit SDK's default ad adapter and forwards creation, binding, recycling and detach
 * to it. The class is open so FeedCpsCustomAdsAdapter reuses it for shopping ads.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * The cash button feed's ad rows, drawn as the benefit SDK's default rows.
 */
open class FeedCustomAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    /**
     * The wrapped default adapter; each adapter instance owns its own.
     */
    private val rows = DefaultAdsAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder = rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) = rows.onBindViewHolder(holder, nativeAd)

    /**
     * Recycling is forwarded so the default adapter can release a row's ad before the row is
     * reused.
     */
    override fun onViewRecycled(holder: NativeAdViewHolder) = rows.onViewRecycled(holder)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = rows.onDetachedFromRecyclerView(recyclerView)
}
