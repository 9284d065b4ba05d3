/*
 * Applies the same pixel padding to all four sides.
 */
package com.kakao.adfit.util

import android.view.View

object ViewUtils {
    fun setPadding(view: View, padding: Int) = view.setPadding(padding, padding, padding, padding)
}
