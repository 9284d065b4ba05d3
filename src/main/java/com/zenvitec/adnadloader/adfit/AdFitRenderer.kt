package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdBinder

/**
 * A loaded AdFit native ad.
 */
class AdFitRenderer(val adFitNativeAdBinder: AdFitNativeAdBinder) : SdkRenderer
