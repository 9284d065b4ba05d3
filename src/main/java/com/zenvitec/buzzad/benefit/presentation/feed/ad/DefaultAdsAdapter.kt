/*
 * Inflates the feed's native ad layout and binds a NativeAd to its media, title, description, icon
 * and call-to-action views through NativeAdViewBinder. It keeps the adapter's event listener
 * attached only to the ad a row currently shows.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder

/**
 * The feed's own ad row: media, icon, title, description and call-to-action; the row's events go
 * to the adapter's listener while it is bound.
 */
class DefaultAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder =
        NativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_native_ad, parent, false))

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        val view = holder.itemView as NativeAdView
        // view.nativeAd, read before the new bind, is the ad this reused row held last. The
        // listener is detached from it so that ad's events stop reaching the listener.
        view.nativeAd?.let { previous -> onNativeAdEventListener?.let { previous.removeNativeAdEventListener(it) } }
        // Each of these ids must exist in the layout. The !! throws on a missing one instead of
        // binding only part of the row.
        NativeAdViewBinder.Builder(view, view.findViewById<MediaView>(R.id.feedAdMediaView)!!)
            .titleTextView(view.findViewById<TextView>(R.id.feedAdTitleText)!!)
            .descriptionTextView(view.findViewById<TextView>(R.id.feedAdDescriptionText)!!)
            .iconImageView(view.findViewById<ImageView>(R.id.feedAdIconImage)!!)
            .ctaView(view.findViewById<CtaView>(R.id.feedAdCtaView)!!)
            .build()
            .bind(nativeAd)
        // The listener is attached only after binding, so it receives events from the newly bound
        // ad.
        onNativeAdEventListener?.let { nativeAd.addNativeAdEventListener(it) }
    }

    override fun onViewRecycled(holder: NativeAdViewHolder) {
        // A row that was never bound holds no ad, so there is nothing to detach.
        val nativeAd = (holder.itemView as NativeAdView).nativeAd ?: return
        onNativeAdEventListener?.let { nativeAd.removeNativeAdEventListener(it) }
    }
}
