package com.zenvitec.imageloader.adapter.uil

import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter

/**
 * Loads images through Universal-Image-Loader with the caching of the given config.
 */
internal class UilAdapter(private val imageLoader: ImageLoader, private val config: Config) : ImageLoaderAdapter {
    override fun displayImage(url: String, imageView: ImageView) {
        val options = DisplayImageOptions.Builder()
            .cacheInMemory(config.cacheConfig.isMemoryCached)
            .cacheOnDisk(config.cacheConfig.isDiskCached)
            .bitmapConfig(config.bitmapConfig)
            .build()
        imageLoader.displayImage(url, imageView, options)
    }
}
