/*
 * Shows a native ad's reward as formatted text, and bind sets both the string and the visibility
 * in one call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

/**
 * The line above a native ad that tells the points it gives; hidden for an ad that gives none or
 * was already taken part in.
 */
class NativeAdTickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun bind(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        text = context.getString(R.string.bzv_native_ad_ticker_reward, nativeAd.reward)
        // Both conditions must hold: reward 0, or reward 10 on a participated ad, gives GONE, so
        // the view takes no space. The text is set either way.
        visibility = if (nativeAd.reward > 0 && !nativeAd.isParticipated) VISIBLE else GONE
    }
}
