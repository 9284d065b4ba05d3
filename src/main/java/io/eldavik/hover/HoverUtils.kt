package io.eldavik.hover

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Size of the whole display in pixels.
 */
fun getScreenSize(context: Context): Point {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val size = Point()
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getSize(size)
    return size
}

/**
 * Height of the status bar in pixels, 0 when the platform names none.
 */
fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Centre of a square of the given size whose top-left corner is at point.
 */
fun getCenterPosition(point: Point, size: Int): Point = Point(point.x + size / 2, point.y + size / 2)
