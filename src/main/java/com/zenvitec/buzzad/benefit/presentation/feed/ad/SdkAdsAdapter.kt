/*
 * Builds rows for natively rendered mediated ads out of a padded container holding two text views,
 * and fills those views with the ad's title and description. A row is hidden when no renderer is
 * given.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Rows of native ads a mediated network loads; a row whose network filled nothing stays hidden.
 */
class SdkAdsAdapter {
    var sessionId: String? = null
    var launcher: Launcher? = null

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = AdFitNativeAdView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts 16dp to pixels. At a density of 2.0 that gives 32 pixels on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // The bind step finds the texts by position: child 0 of the container is this layout,
            // and inside it child 0 is the title and child 1 the description. Changing this order
            // breaks binding.
            addView(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(parent.context).apply { textSize = 15f })
                addView(TextView(parent.context).apply { textSize = 13f })
            })
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the container.
        return object : RecyclerView.ViewHolder(container) {}
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, sdkRenderer: SdkRenderer?, nativeAd: NativeAd) {
        // The texts are still filled when the row is hidden, so a hidden row holds the current
        // ad's text.
        holder.itemView.visibility = if (sdkRenderer == null) View.GONE else View.VISIBLE
        val texts = (holder.itemView as ViewGroup).getChildAt(0) as LinearLayout
        (texts.getChildAt(0) as TextView).text = nativeAd.ad.title
        (texts.getChildAt(1) as TextView).text = nativeAd.ad.description
    }

    fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}
}
