/*
 * The result is always FrameLayout params with the given gravity, whatever type parent is.
 */
package com.kakao.adfit.util

import android.view.ViewGroup
import android.widget.FrameLayout

object LayoutUtils {
    fun createLayoutParams(parent: ViewGroup, width: Int, height: Int, gravity: Int): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(width, height, gravity)
}
