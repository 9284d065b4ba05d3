/*
 * Wraps one AdPopcorn SSP banner: load starts an ad, onPause stops it, and release stops and
 * removes it for good.
 */
package com.zenrovel.sdk.cashbutton.core.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd

/**
 * The AdPopcorn SSP banner strip at the foot of the SDK's screens; it follows its screen's
 * pause and is released with it.
 */
class LinearBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var banner: AdPopcornSSPBannerAd? = AdPopcornSSPBannerAd(context).also { addView(it) }

    /** The banner keeps the ad it shows while the screen is paused. */
    fun onResume() = Unit

    fun load() {
        banner?.loadAd()
    }

    fun onPause() {
        banner?.stopAd()
    }

    fun release() {
        banner?.stopAd()
        removeAllViews()
        // With the banner null, later load and onPause calls do nothing.
        banner = null
    }
}
