/*
 * Image-loader callbacks that set the icon's visibility. GONE rather than INVISIBLE, so a failed
 * icon takes up no layout space.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.view.View
import com.zenvitec.imageloader.ImageLoaderListener

/**
 * Shows the icon only when its image could be loaded.
 */
internal class NativeAdImageLoaderListener(private val components: NativeAd2ViewComponents) : ImageLoaderListener {
    override fun onLoadingComplete() {
        components.iconImageView.visibility = View.VISIBLE
    }

    override fun onLoadingFailed() {
        components.iconImageView.visibility = View.GONE
    }
}
