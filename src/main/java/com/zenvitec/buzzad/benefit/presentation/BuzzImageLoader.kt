/*
 * Makes a new adapter for every image, always from the application context rather than the context
 * given, so loading does not depend on an activity's context.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.widget.ImageView
import com.zenvitec.imageloader.ImageLoaderOptions
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory

/**
 * Shows ad images through the SDK's image loader; a missing URL is a failed load.
 */
class BuzzImageLoader(private val context: Context) {
    fun displayImage(url: String?, imageView: ImageView, options: ImageLoaderOptions) {
        // Null and empty both count as missing. With no listener set, the failure is not reported
        // at all.
        if (url.isNullOrEmpty()) {
            options.imageLoaderListener?.onLoadingFailed()
            return
        }
        UilAdapterFactory(context.applicationContext).create().displayImage(url, imageView, options.imageLoaderListener)
    }
}
