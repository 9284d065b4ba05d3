// Stand-in for the banner ad SDK (com.zenvitec.buzzbanner), which is not served; its ad server is
// not rebuilt. A banner view given a placement loads when it is resumed: the load reports success
// and shows a blank grey placeholder of the banner's size.
package com.zenvitec.buzzbanner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class BuzzBanner {
    enum class BannerSize(val widthDp: Int, val heightDp: Int) {
        W320XH50(320, 50),
        W320XH100(320, 100),
    }
}

class BuzzBannerConfig private constructor(val placementId: String?, val bannerSize: BuzzBanner.BannerSize) {
    class Builder {
        private var placementId: String? = null
        private var bannerSize = BuzzBanner.BannerSize.W320XH50

        fun placementId(placementId: String) = apply { this.placementId = placementId }

        fun bannerSize(bannerSize: BuzzBanner.BannerSize) = apply { this.bannerSize = bannerSize }

        fun build() = BuzzBannerConfig(placementId, bannerSize)
    }
}

/** A failed banner load; [isNoAdError] when the server had no banner to give. */
class AdError(val isNoAdError: Boolean) : Exception()

interface BuzzBannerViewListener {
    fun onLoaded()
    fun onFailed(adError: AdError)
    fun onClicked()
}

class BuzzBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var config: BuzzBannerConfig? = null
    private var listener: BuzzBannerViewListener? = null

    fun setBuzzBannerConfig(config: BuzzBannerConfig) {
        this.config = config
    }

    fun setBuzzBannerViewListener(listener: BuzzBannerViewListener) {
        this.listener = listener
    }

    fun onResume() {
        val size = config?.bannerSize ?: return
        if (childCount > 0) return
        val density = resources.displayMetrics.density
        val placeholder = View(context).apply {
            setBackgroundColor(Color.LTGRAY)
            setOnClickListener { listener?.onClicked() }
        }
        addView(placeholder, LayoutParams((size.widthDp * density).toInt(), (size.heightDp * density).toInt(), Gravity.CENTER))
        listener?.onLoaded()
    }

    fun onPause() {
    }

    fun onDestroy() {
        removeAllViews()
        config = null
    }
}
