/*
 * Holds the views of one native ad layout and binds a NativeAd into them. Binding registers an
 * event listener, sets the creative on the media view, binds the CTA presenter, fills the text and
 * icon, hands the ad to the root view and registers the clickable views. A private listener
 * rebinds the CTA when the ad is clicked or participated in, and detaches itself after
 * participation. unbindNativeAd removes that listener and clears the root view's ad and clickable
 * views, while dispose does only the clearing.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2View
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.imageloader.imageLoaderOptions

/**
 * All views in NativeAd2View components
 *
 * @property nativeAd2View Root ViewGroup with methods to bind data
 * @property mediaView View for showing video in media file
 * @property ctaView View for showing Call-To-Action button
 * @property titleTextView TextView for showing title
 * @property descriptionTextView TextView for showing description
 * @property iconImageView ImageView for showing icon
 * @property sponsoredLayout ViewGroup for showing Sponsored layout
 * @property clickableViews Other clickable views which are children of [nativeAd2View]
 */
internal data class NativeAd2ViewComponents(
    val nativeAd2View: NativeAd2View,
    val mediaView: MediaView,
    val ctaView: CtaView,
    val titleTextView: TextView,
    val descriptionTextView: TextView,
    val iconImageView: ImageView,
    val sponsoredLayout: ViewGroup?,
    val clickableViews: List<View>,
) {

    /**
     * Declared in the class body, so it is not part of the data class's equals, hashCode or copy;
     * a copy builds its own presenter. One presenter serves every ad bound here and every rebind
     * triggered by the listener.
     */
    private val ctaPresenter = CtaPresenter(ctaView)

    private fun bindCtaPresenter(nativeAd: NativeAd) {
        ctaPresenter.bind(nativeAd)
    }

    private fun bindMediaView(nativeAd: NativeAd) {
        mediaView.setCreative(nativeAd.ad.creative)
        nativeAd2View.setMediaView(mediaView)
    }

    /**
     * One listener instance is added on bind and removed on unbind. Keeping a single instance lets
     * removeNativeAdEventListener match the one that was added.
     */
    private val nativeAdEventListenerForCtaPresenter : NativeAdEventListener = object : NativeAdEventListener {
        override fun onImpressed(nativeAd: NativeAd) {
        }

        override fun onClicked(nativeAd: NativeAd) {
            ctaPresenter.bind(nativeAd)
        }

        override fun onRewardRequested(nativeAd: NativeAd) {
        }

        // Rebinds the CTA with the participated ad, then detaches, so later events from this ad no
        // longer reach the presenter.
        override fun onParticipated(nativeAd: NativeAd) {
            ctaPresenter.bind(nativeAd)
            // We don't need to observe event any more
            nativeAd.removeNativeAdEventListener(this)
        }

        override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
        }
    }

    private fun addNativeAdEventListener(nativeAd: NativeAd) {
        nativeAd.addNativeAdEventListener(nativeAdEventListenerForCtaPresenter)
    }

    private fun bindNativeAdContent(nativeAd: NativeAd) {
        // A missing title or description becomes an empty string. A null creative gives a null
        // type, which takes the non-image branch.
        val type: Creative.Type? = nativeAd.ad.creative?.type
        val iconUrl: String? = nativeAd.ad.iconUrl
        val title: String = nativeAd.ad.title ?: ""
        val description: String = nativeAd.ad.description ?: ""
        // Image creatives hide the title, description and icon, leaving media and CTA. Every other
        // type shows them and refills their content.
        if (Creative.Type.IMAGE == type) {
            titleTextView.visibility = View.GONE
            descriptionTextView.visibility = View.GONE
            iconImageView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            descriptionTextView.visibility = View.VISIBLE
            iconImageView.visibility = View.VISIBLE
            titleTextView.text = title
            descriptionTextView.text = description
            // A new BuzzImageLoader is made on each bind to load iconUrl into the icon view. Its
            // listener receives this component set. A null iconUrl is passed through as is.
            BuzzImageLoader(iconImageView.context).displayImage(
                iconUrl,
                iconImageView,
                imageLoaderOptions {
                    imageLoaderListener = NativeAdImageLoaderListener(this@NativeAd2ViewComponents)
                }
            )
        }
    }

    fun bindNativeAd(nativeAd: NativeAd) {
        addNativeAdEventListener(nativeAd)
        bindMediaView(nativeAd)
        bindCtaPresenter(nativeAd)
        bindNativeAdContent(nativeAd)
        nativeAd2View.setNativeAd(nativeAd)

        updateClickableViews()
    }

    /**
     * Does not remove the CTA listener from any ad. unbindNativeAd does that before calling here.
     */
    fun dispose() {
        nativeAd2View.setNativeAd(null)
        nativeAd2View.clearClickableViews()
    }

    fun unbindNativeAd(nativeAd: NativeAd) {
        nativeAd.removeNativeAdEventListener(nativeAdEventListenerForCtaPresenter)
        dispose()
    }

    private fun updateClickableViews() {
        // Copies the caller-supplied views, then appends the five fixed views. For example, two
        // extra views give a list of seven, or eight with a sponsored layout. The list is rebuilt
        // on every bind.
        val clickableViewsToBeRegistered = clickableViews.toMutableList()
        clickableViewsToBeRegistered.add(mediaView)
        clickableViewsToBeRegistered.add(ctaView)
        clickableViewsToBeRegistered.add(titleTextView)
        clickableViewsToBeRegistered.add(descriptionTextView)
        clickableViewsToBeRegistered.add(iconImageView)
        if (sponsoredLayout != null) {
            clickableViewsToBeRegistered.add(sponsoredLayout)
        }
        nativeAd2View.setClickableViews(clickableViewsToBeRegistered)
    }
}
