/*
 * Builds Universal-Image-Loader display options from the Config on every call and hands the
 * request to the injected ImageLoader. When a listener is given, only the loader's completion and
 * failure callbacks are bridged to it.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderListener

/**
 * Loads images through Universal-Image-Loader with the caching of the given config.
 */
internal class UilAdapter(private val imageLoader: ImageLoader, private val config: Config) : ImageLoaderAdapter {
    override fun displayImage(url: String, imageView: ImageView, listener: ImageLoaderListener?) {
        // Options come from config's cache and bitmap settings each time, so no options object is
        // kept between calls.
        val options = DisplayImageOptions.Builder()
            .cacheInMemory(config.cacheConfig.isMemoryCached)
            .cacheOnDisk(config.cacheConfig.isDiskCached)
            .bitmapConfig(config.bitmapConfig)
            .build()
        // With a null listener the loader gets null and reports nothing. Otherwise start and
        // cancel keep SimpleImageLoadingListener's empty defaults, and the caller's listener gets
        // no arguments.
        imageLoader.displayImage(url, imageView, options, listener?.let {
            object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) = it.onLoadingComplete()
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) = it.onLoadingFailed()
            }
        })
    }
}
