/*
 * Overrides setNativeAd so the view listens for participation on whichever ad it currently shows.
 * It passes that on to one NativeAd2ViewEventListener.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.content.Context
import android.util.AttributeSet
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * A native ad view that says when it is ready for the next ad: once the user has taken part in
 * the ad it shows.
 */
class NativeAd2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NativeAdView(context, attrs) {
    private var nativeAd2ViewEventListener: NativeAd2ViewEventListener? = null

    /**
     * A single listener object per view, so the remove in setNativeAd takes off exactly what an
     * earlier call added. Only onParticipated acts.
     */
    private val participationListener = object : NativeAdEventListener {
        override fun onImpressed(nativeAd: NativeAd) {}
        override fun onClicked(nativeAd: NativeAd) {}
        override fun onRewardRequested(nativeAd: NativeAd) {}
        override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
        override fun onParticipated(nativeAd: NativeAd) {
            nativeAd2ViewEventListener?.readyForLoadNextAd()
        }
    }

    override fun setNativeAd(nativeAd: NativeAd?) {
        // Must run before super replaces the ad; afterwards this.nativeAd is already the new one,
        // and the old ad's participation would still ask for a next ad.
        this.nativeAd?.removeNativeAdEventListener(participationListener)
        super.setNativeAd(nativeAd)
        // With null the view has no ad left to listen to. Setting the same ad again removes the
        // listener and then adds it back.
        nativeAd?.addNativeAdEventListener(participationListener)
    }

    /**
     * Holds one listener; a second call replaces it. Until one is set, participation is ignored.
     */
    fun setNativeAd2ViewEventListener(listener: NativeAd2ViewEventListener) {
        nativeAd2ViewEventListener = listener
    }
}
