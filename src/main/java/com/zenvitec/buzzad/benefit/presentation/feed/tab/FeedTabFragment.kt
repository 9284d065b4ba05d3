/*
 * An abstract base fragment for one feed tab, which subclasses fill in by implementing init,
 * refresh, scroll-listener wiring, app bar offset handling and tab selection. It reads its tab
 * position from the fragment arguments in onCreate. It also relays every native ad callback it
 * receives to one optional outside listener, so a parent can observe ad events from any tab.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import kotlin.properties.Delegates

abstract class FeedTabFragment : Fragment(), NativeAdEventListener {
    /**
     * Backed by Delegates.notNull, so reading it before onCreate has run throws
     * IllegalStateException.
     */
    protected var tabIndex: Int by Delegates.notNull()
    var eventTracker: FeedEventTracker? = null
    protected var sessionId: String? = null
    /**
     * Holds at most one listener; each setOnNativeAdEventListener call replaces the previous one.
     */
    private var nativeAdEventListener: NativeAdEventListener? = null
    /**
     * A HashSet, so registering the same listener twice keeps one entry; this class never notifies
     * it, so subclasses must call it.
     */
    protected val loadingListeners = HashSet<OnLoadingListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both a null arguments bundle and a bundle without the key give 0, the first tab.
        tabIndex = arguments?.getInt(TAB_INDEX, 0) ?: 0
    }

    abstract fun init(feedConfig: FeedConfig?, feedScrollListener: FeedFragment.FeedScrollListener?, feedPrivacyPolicyListener: FeedFragment.FeedPrivacyPolicyListener?, feedViewModelFactory: FeedViewModelFactory, sessionId: String?)

    abstract fun refresh()

    abstract fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener)

    abstract fun notifyAppBarOffsetChanged()

    abstract fun onTabSelected()

    fun setOnNativeAdEventListener(listener: NativeAdEventListener) {
        this.nativeAdEventListener = listener
    }

    /**
     * While no listener is set, this and the other ad callbacks below are silently dropped.
     */
    override fun onImpressed(nativeAd: NativeAd) {
        nativeAdEventListener?.onImpressed(nativeAd)
    }

    override fun onClicked(nativeAd: NativeAd) {
        nativeAdEventListener?.onClicked(nativeAd)
    }

    override fun onParticipated(nativeAd: NativeAd) {
        nativeAdEventListener?.onParticipated(nativeAd)
    }

    override fun onRewardRequested(nativeAd: NativeAd) {
        nativeAdEventListener?.onRewardRequested(nativeAd)
    }

    override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {
        nativeAdEventListener?.onRewarded(nativeAd, nativeAdRewardResult)
    }

    companion object {
        const val CONTAINER_TAG = "com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG"

        const val TAB_INDEX = "com.zenvitec.buzzad.benefit.presentation.feed.tab.TAB_INDEX"
    }

    interface OnLoadingListener {
        fun onLoadingStarted()
        fun onLoadingFinished()
    }
}
