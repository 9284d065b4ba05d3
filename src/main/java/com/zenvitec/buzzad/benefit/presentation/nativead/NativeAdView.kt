/*
 * Visibility changes from the tracker and calls to setNativeAd both run reportImpression, which
 * fires once the view is on screen and holds an ad not yet reported. setNativeAd binds the media
 * view to the ad, this view as interactor and the reward listener. That listener then forwards the
 * media view's reward events to whichever ad is current. Clicks on the registered views go to the
 * media view when it takes them, and otherwise through click, this view's CampaignInteractor
 * implementation. setMediaView has to be called before setNativeAd for the media view to be bound.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.lib.BuzzLog

/**
 * The root of a native ad's layout: it reports the ad's impression once half of it is on screen,
 * carries out clicks on its clickable views and hands the media view the ad it shows.
 */
open class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), CampaignInteractor {
    var nativeAd: NativeAd? = null
        private set
    private var mediaView: MediaView? = null
    private val clickableViews = mutableListOf<View>()
    /**
     * Whether the current ad's impression has been reported; reset only when a different ad is
     * set.
     */
    private var impressed = false
    /**
     * Last visibility reported by the tracker; both this and a non-null ad are needed for an
     * impression.
     */
    private var onScreen = false

    /**
     * With no ad set, events from the media view are dropped.
     */
    private val rewardEventListener = object : RewardEventListener {
        override fun onClicked() {
            nativeAd?.onClicked()
        }

        override fun onRequested() {
            nativeAd?.onRewardRequested()
        }

        override fun onSuccess() {
            nativeAd?.onRewarded(RewardResult.SUCCESS)
        }

        override fun onFailure(rewardResult: RewardResult) {
            nativeAd?.onRewarded(rewardResult)
        }
    }

    /**
     * One listener is shared by every clickable view.
     */
    private val clickListener = OnClickListener {
        val ad = nativeAd ?: return@OnClickListener
        val mediaView = mediaView
        // A media view that handles the click itself takes it; otherwise the click is carried out
        // here, and the ad is told only if that succeeds.
        if (mediaView != null && mediaView.handlesClick()) {
            mediaView.onClicked()
        } else {
            click(ad) { ad.onClicked() }
        }
    }

    init {
        // Each visibility change is stored before the check, so an ad set while the view is off
        // screen is reported when the view first comes on.
        VisibilityTracker(this, IMPRESSION_VISIBLE_RATIO, 1f, 1f).addOnVisibilityChangeListener {
            onScreen = it
            reportImpression()
        }
    }

    open fun setNativeAd(nativeAd: NativeAd?) {
        // Identity check: setting the same ad again keeps its impression reported. Example: A was
        // reported, then B is set, so impressed becomes false and B is reported at once if the
        // view is on screen.
        if (this.nativeAd !== nativeAd) impressed = false
        this.nativeAd = nativeAd
        // Only a media view set earlier is bound here.
        mediaView?.bind(nativeAd, this, rewardEventListener)
        reportImpression()
    }

    // Once per ad shown here.
    private fun reportImpression() {
        val ad = nativeAd
        if (onScreen && ad != null && !impressed) {
            impressed = true
            ad.onImpressed()
        }
    }

    fun setMediaView(mediaView: MediaView) {
        this.mediaView = mediaView
    }

    fun setClickableViews(views: List<View>) {
        // Clearing first detaches the listener from the previous set, so a view left out of the
        // new list no longer clicks the ad.
        clearClickableViews()
        clickableViews += views
        views.forEach { it.setOnClickListener(clickListener) }
    }

    fun clearClickableViews() {
        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews.clear()
    }

    /** Opens the ad's landing page; a video's landing is left to its player. */
    override fun click(campaign: NativeCampaign?, onClicked: () -> Unit) {
        // Only NativeAd campaigns are handled; anything else, or null, returns without calling
        // onClicked.
        val ad = (campaign as? NativeAd)?.ad ?: return
        val clickUrl = ad.clickUrl
        // The landing page opens only for a non-empty URL and a non-video creative; otherwise
        // onClicked runs straight away. NEW_TASK lets a non-activity context start the activity.
        if (!clickUrl.isNullOrEmpty() && ad.creative !is CreativeVideo) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                BuzzLog.e(TAG, "No browser for the landing page", e)
                // Returning here skips onClicked, so a landing page that could not open is not
                // reported as a click.
                return
            }
        }
        onClicked()
    }

    companion object {
        private const val TAG = "NativeAdView"
        private const val IMPRESSION_VISIBLE_RATIO = 0.5f
    }
}
