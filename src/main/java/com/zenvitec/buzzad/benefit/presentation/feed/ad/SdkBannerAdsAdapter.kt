/*
 * Creates banner rows that contain an inner media container and hands each row to a
 * SdkBannerProvider through AdnBannerViewBinder. The provider's loaded and failed callbacks are
 * passed on to the request listener, and the inner container is cleared on every rebind and
 * recycle.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Rows of banners a mediated network loads; the row stays hidden until its provider has loaded.
 */
class SdkBannerAdsAdapter {
    var sessionId: String? = null
    var launcher: Launcher? = null

    interface SdkBannerRequestListener {
        fun onSuccess()
        fun onError()
    }

    class ViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
        /**
         * Created together with the holder and added as the first child of the row container, so
         * it is shared by every bind of that holder.
         */
        val mediaViewContainer = FrameLayout(container.context).also { container.addView(it) }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    fun onBindViewHolder(holder: ViewHolder, nativeAd: NativeAd, bannerProvider: SdkBannerProvider?, listener: SdkBannerRequestListener) {
        // Cleared before anything else, so a reused row never keeps the previous banner, including
        // when it is then hidden.
        holder.mediaViewContainer.removeAllViews()
        if (bannerProvider == null) {
            // Without a provider the listener is never called, neither success nor error.
            holder.container.visibility = View.GONE
            return
        }
        holder.container.visibility = View.VISIBLE
        bannerProvider.bind(
            holder.container.context,
            AdnBannerViewBinder(holder.container, holder.mediaViewContainer, object : AdnBannerViewBinder.BannerAdEventListener {
                // The error callback carries no throwable, so the failure reason goes no further
                // than this point.
                override fun onAdLoaded() = listener.onSuccess()

                override fun onAdFailed(throwable: Throwable) = listener.onError()

                // Clicks are not passed to the listener.
                override fun onAdClicked() {}
            }),
        )
    }

    fun onViewRecycled(holder: ViewHolder) {
        holder.mediaViewContainer.removeAllViews()
    }

    fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}
}
