package com.kakao.adfit.ads.na

/**
 * A native ad request; it carries no options.
 */
class AdFitNativeAdRequest
