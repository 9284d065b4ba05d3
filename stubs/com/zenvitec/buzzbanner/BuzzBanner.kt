// Stand-in for the banner ad SDK of the benefit SDK's maker (com.zenvitec.buzzbanner), which is not
// served and whose ad server is not rebuilt: a banner view whose load succeeds and shows a blank
// grey placeholder of the banner's size.
package com.zenvitec.buzzbanner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

object BuzzBanner {
    enum class BannerSize(val width: Int, val height: Int) {
        W320XH50(320, 50),
        W320XH100(320, 100),
    }
}

class BuzzBannerConfig private constructor(val placementId: String, val bannerSize: BuzzBanner.BannerSize) {
    class Builder {
        private var placementId = ""
        private var bannerSize = BuzzBanner.BannerSize.W320XH50

        fun placementId(placementId: String) = apply { this.placementId = placementId }
        fun bannerSize(bannerSize: BuzzBanner.BannerSize) = apply { this.bannerSize = bannerSize }
        fun build() = BuzzBannerConfig(placementId, bannerSize)
    }
}

/** Why a banner did not load; [isNoAdError] tells an empty answer from a failure. */
class AdError(private val noAd: Boolean, message: String) : Exception(message) {
    fun isNoAdError(): Boolean = noAd
}

interface BuzzBannerViewListener {
    fun onLoaded()
    fun onFailed(adError: AdError)
    fun onClicked()
}

class BuzzBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var config: BuzzBannerConfig? = null
    private var listener: BuzzBannerViewListener? = null
    private var loaded = false

    fun setBuzzBannerConfig(config: BuzzBannerConfig) {
        this.config = config
        loaded = false
    }

    fun setBuzzBannerViewListener(listener: BuzzBannerViewListener) {
        this.listener = listener
    }

    /** Loads the configured banner the first time; a banner without a placement id finds no ad. */
    fun onResume() {
        val config = config ?: return
        if (loaded) return
        loaded = true
        if (config.placementId.isEmpty()) {
            listener?.onFailed(AdError(true, "no placement id"))
            return
        }
        removeAllViews()
        val density = resources.displayMetrics.density
        addView(View(context).apply {
            setBackgroundColor(Color.LTGRAY)
            setOnClickListener { listener?.onClicked() }
        }, LayoutParams((config.bannerSize.width * density).toInt(), (config.bannerSize.height * density).toInt(), Gravity.CENTER))
        listener?.onLoaded()
    }

    fun onPause() {}

    fun onDestroy() {
        removeAllViews()
        listener = null
    }
}
