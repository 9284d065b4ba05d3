/*
 * setTheme sets a new oval GradientDrawable filled with the theme's primary colour as the
 * background, then puts the theme's icon over it. setIcon alone swaps only the icon and keeps the
 * disc.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme

/**
 * The pop's floating icon: the theme's icon on a disc of the theme's primary colour.
 */
class PopIconView(context: Context) : AppCompatImageView(context) {
    fun setTheme(theme: BuzzAdPopTheme) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(theme.colorPrimary(context))
        }
        setIcon(theme.iconResId)
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        setImageResource(iconResId)
    }
}
