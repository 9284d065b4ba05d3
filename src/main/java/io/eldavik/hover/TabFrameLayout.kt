package io.eldavik.hover

import android.content.Context
import android.graphics.Point
import android.widget.FrameLayout

/**
 * A layout placed by HoverView, which records its position on the window.
 */
open class TabFrameLayout(context: Context) : FrameLayout(context) {
    var xOnWindow: Int = 0
    var yOnWindow: Int = 0

    companion object {
        @JvmField
        val INITIAL_POSITION = Point(0, 0)
    }
}
