/*
 * Holds the views and optional listener that attach uses to place a banner and report on it.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup

/**
 * Where a loaded banner goes: the container whose other children are hidden, the media container
 * that receives the banner, and the listener told of its events.
 */
class AdnBannerViewBinder(
    val containerView: ViewGroup,
    val mediaViewContainer: ViewGroup,
    val bannerAdEventListener: BannerAdEventListener? = null,
) {
    /**
     * Loaded and failed come from attach; clicked comes from the provider.
     */
    interface BannerAdEventListener {
        fun onAdLoaded()
        fun onAdFailed(throwable: Throwable)
        fun onAdClicked()
    }
}
