/*
 * bind pushes one ad into the views the builder collected. It sets the media creative, sets the
 * texts (empty for null), loads the icon and binds the call-to-action presenter, which a listener
 * on the ad keeps in step. It then hands the NativeAdView the media view, the ad and the clickable
 * views, in that order. The Builder requires the root and media views; every other view is
 * optional.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.imageloader.imageLoaderOptions

/**
 * Fills a native ad layout with one ad: media, texts, icon and call-to-action, all of them
 * clickable.
 */
class NativeAdViewBinder private constructor(
    private val nativeAdView: NativeAdView,
    private val mediaView: MediaView,
    private val titleTextView: TextView?,
    private val descriptionTextView: TextView?,
    private val iconImageView: ImageView?,
    private val ctaView: CtaView?,
    private val clickableViews: List<View>,
) {
    /**
     * setMediaView has to precede setNativeAd so the media view gets bound; setClickableViews
     * comes last and replaces any earlier set.
     */
    fun bind(nativeAd: NativeAd) {
        mediaView.setCreative(nativeAd.ad.creative)
        nativeAdView.setMediaView(mediaView)
        titleTextView?.text = nativeAd.ad.title ?: ""
        descriptionTextView?.text = nativeAd.ad.description ?: ""
        iconImageView?.let { BuzzImageLoader(it.context).displayImage(nativeAd.ad.iconUrl, it, imageLoaderOptions { }) }
        // Each bind adds a new listener object to the ad, so binding the same ad twice leaves two
        // listeners that both rebind the presenter.
        ctaView?.let { bindCta(CtaPresenter(it), nativeAd) }
        nativeAdView.setNativeAd(nativeAd)
        // listOfNotNull drops the views not set on the builder. Example: title and CTA set plus
        // one extra view gives [media, title, cta, extra].
        nativeAdView.setClickableViews(listOfNotNull(mediaView, titleTextView, descriptionTextView, iconImageView, ctaView) + clickableViews)
    }

    // The call-to-action follows the ad's state after a click and after the reward.
    private fun bindCta(ctaPresenter: CtaPresenter, nativeAd: NativeAd) {
        ctaPresenter.bind(nativeAd)
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {}
            override fun onClicked(nativeAd: NativeAd) = ctaPresenter.bind(nativeAd)
            override fun onRewardRequested(nativeAd: NativeAd) {}
            override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
            // onParticipated fires only for a SUCCESS result, so a failed reward leaves the
            // call-to-action as it was.
            override fun onParticipated(nativeAd: NativeAd) = ctaPresenter.bind(nativeAd)
        })
    }

    class Builder(private val nativeAdView: NativeAdView, private val mediaView: MediaView) {
        private var titleTextView: TextView? = null
        private var descriptionTextView: TextView? = null
        private var iconImageView: ImageView? = null
        private var ctaView: CtaView? = null
        private val clickableViews = mutableListOf<View>()

        fun titleTextView(titleTextView: TextView) = apply { this.titleTextView = titleTextView }
        fun descriptionTextView(descriptionTextView: TextView) = apply { this.descriptionTextView = descriptionTextView }
        fun iconImageView(iconImageView: ImageView) = apply { this.iconImageView = iconImageView }
        fun ctaView(ctaView: CtaView) = apply { this.ctaView = ctaView }
        /**
         * Extra views keep the order they were added in; build copies the list, so later additions
         * leave a built binder unchanged.
         */
        fun addClickableView(view: View) = apply { clickableViews += view }

        fun build() = NativeAdViewBinder(
            nativeAdView, mediaView, titleTextView, descriptionTextView, iconImageView, ctaView, clickableViews.toList(),
        )
    }
}
