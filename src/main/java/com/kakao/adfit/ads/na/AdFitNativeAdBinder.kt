package com.kakao.adfit.ads.na

import com.kakao.adfit.template.AdItem

/**
 * A loaded native ad, ready to be bound into an AdFitNativeAdView.
 */
class AdFitNativeAdBinder internal constructor(internal val ad: AdItem)
