/*
 * Stores colour resource ids and resolves them with a Context; each shade is blended from the
 * resolved primary on every call. The self-type T lets colorPrimary(res) return the subclass for
 * chaining, and apply copies only the primary from another theme.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.zenvitec.buzzad.benefit.base.R

/**
 * The SDK's colours: one primary colour, its darker and lighter shades mixed from it.
 */
abstract class ZenvitecTheme<T : ZenvitecTheme<T>> {
    @ColorRes
    var colorPrimary: Int = R.color.bz_primary
        private set

    /** The light tint of the primary colour for inactive parts (as the daily reward's stamps). */
    @ColorRes
    val colorPrimaryLighter: Int = R.color.bz_primary_lighter

    @DrawableRes
    val tabDefaultIndicatorSelector: Int = R.drawable.bz_tab_default_indicator_selector

    open fun apply(zenvitecTheme: ZenvitecTheme<*>) {
        colorPrimary = zenvitecTheme.colorPrimary
    }

    @Suppress("UNCHECKED_CAST")
    fun colorPrimary(@ColorRes colorPrimary: Int): T {
        this.colorPrimary = colorPrimary
        // The cast holds only when a subclass passes itself as T, as in class X :
        // ZenvitecTheme<X>.
        return this as T
    }

    @ColorInt
    fun colorPrimary(context: Context): Int = ContextCompat.getColor(context, colorPrimary)

    @ColorInt
    fun colorPrimaryDark(context: Context): Int = ColorUtils.blendARGB(colorPrimary(context), Color.BLACK, 0.2f)

    @ColorInt
    fun colorPrimaryLighter(context: Context): Int = ColorUtils.blendARGB(colorPrimary(context), Color.WHITE, 0.7f)

    @ColorInt
    fun colorPrimaryLightest(context: Context): Int = ColorUtils.blendARGB(colorPrimary(context), Color.WHITE, 0.9f)
}
