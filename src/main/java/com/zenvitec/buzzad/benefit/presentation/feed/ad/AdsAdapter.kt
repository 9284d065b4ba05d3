/*
 * Serves as the base for drawing the feed's native ad rows. Subclasses create and bind holders,
 * and may clean up on recycle or detach.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener

/**
 * Draws the feed's native ad rows; a host names its own subclass in FeedConfig.
 */
abstract class AdsAdapter<VH : AdsAdapter.NativeAdViewHolder> {
    var sessionId: String? = null
    var launcher: Launcher? = null
    /**
     * DefaultAdsAdapter adds this listener to each ad it binds and removes it on rebind and on
     * recycle, so it should stay the same while rows are showing.
     */
    var onNativeAdEventListener: NativeAdEventListener? = null

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, nativeAd: NativeAd)

    /**
     * Does nothing by default, so a subclass that attaches anything in onBindViewHolder has to
     * undo it here.
     */
    open fun onViewRecycled(holder: VH) {}

    open fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}

    open class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
