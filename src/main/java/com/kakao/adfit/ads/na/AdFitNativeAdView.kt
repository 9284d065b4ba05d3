package com.kakao.adfit.ads.na

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container a native ad is shown in.
 */
class AdFitNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
