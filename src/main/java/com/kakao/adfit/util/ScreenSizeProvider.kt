/*
 * Caches the display size in pixels. calculate must run before the getters, which otherwise return
 * 0 or a stale size.
 */
package com.kakao.adfit.util

import android.view.View

/**
 * The screen size as the view's display reports it, computed again after invalidate().
 */
class ScreenSizeProvider private constructor(private val view: View) {
    private var width = 0
    private var height = 0
    private var valid = false

    fun invalidate() {
        valid = false
    }

    /** False when the size could not be read. */
    fun calculate(): Boolean {
        if (!valid) {
            val metrics = view.resources.displayMetrics
            width = metrics.widthPixels
            height = metrics.heightPixels
            // The cache counts as valid only when both sides are positive, so a zero size is read
            // again on the next call.
            valid = width > 0 && height > 0
        }
        return valid
    }

    fun widthPixels() = width

    fun heightPixels() = height

    companion object {
        fun create(view: View) = ScreenSizeProvider(view)
    }
}
