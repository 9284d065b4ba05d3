/*
 * Converts dp to pixels, rounded to the nearest whole pixel. For example, 10dp at density 1.5
 * gives 15.
 */
package com.kakao.adfit.util

import android.content.Context
import kotlin.math.roundToInt

object DisplayUtils {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
