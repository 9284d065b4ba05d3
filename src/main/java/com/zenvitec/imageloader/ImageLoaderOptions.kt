/*
 * Request options built by imageLoaderOptions, which runs a block on a builder and copies its
 * listener.
 */
package com.zenvitec.imageloader

/**
 * Told how one image request ended.
 */
interface ImageLoaderListener {
    fun onLoadingComplete()
    fun onLoadingFailed()
}

/**
 * Settings of one image request.
 */
class ImageLoaderOptions(val imageLoaderListener: ImageLoaderListener?)

class ImageLoaderOptionsBuilder {
    /**
     * Stays null when the block sets nothing, giving options without a listener.
     */
    var imageLoaderListener: ImageLoaderListener? = null
}

fun imageLoaderOptions(block: ImageLoaderOptionsBuilder.() -> Unit): ImageLoaderOptions =
    ImageLoaderOptions(ImageLoaderOptionsBuilder().apply(block).imageLoaderListener)
