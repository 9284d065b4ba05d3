/*
 * Shows a URL's image in an ImageView; the listener is optional.
 */
package com.zenvitec.imageloader

import android.widget.ImageView

interface ImageLoaderAdapter {
    fun displayImage(url: String, imageView: ImageView, listener: ImageLoaderListener? = null)
}
