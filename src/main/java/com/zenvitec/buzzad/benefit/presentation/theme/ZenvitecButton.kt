/*
 * A button that reads a color variant and a corner radius from its XML attributes once, at
 * construction, and turns them into a ZenvitecButtonConfig for the parent class to draw with. The
 * init block stores both values, then applyButtonConfig picks a builder by variant, assigns
 * zenvitecButtonConfig and invalidates. Only the PRIMARY builder reads colors from the theme. The
 * theme starts as the global one, and setTheme swaps it and rebuilds the config.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzresource.ZenvitecButtonConfig

class ZenvitecButton @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
) : com.zenvitec.buzzresource.ZenvitecButton(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so it is already set when init calls applyButtonConfig.
     */
    private var theme: BuzzAdTheme = BuzzAdTheme.getGlobalTheme()

    @ColorVariant
    private val colorVariant: Int
    private val cornerRadius: Float

    init {
        // Default style attribute and resource are passed as 0 here, so only attrs and the context
        // theme supply values.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ZenvitecButton, 0, 0)
        try {
            // A button with no zenvitecColorVariant attribute behaves as PRIMARY.
            colorVariant =
                array.getInteger(R.styleable.ZenvitecButton_zenvitecColorVariant, ColorVariant.PRIMARY)
            // Without the attribute, the radius falls back to the bzv_corner_radius_8 dimension,
            // already converted to pixels.
            cornerRadius =
                array.getDimension(
                    R.styleable.ZenvitecButton_zenvitecCornerRadius,
                    array.resources.getDimension(R.dimen.bzv_corner_radius_8),
                )
        } finally {
            // Runs even if a read throws, so the TypedArray is always returned.
            array.recycle()
        }
        applyButtonConfig()
    }

    private fun applyButtonConfig() {
        // Only PRIMARY and DEFAULT are handled; any other integer from the XML attribute leaves
        // zenvitecButtonConfig as it was.
        when (colorVariant) {
            ColorVariant.PRIMARY -> {
                zenvitecButtonConfig = createDefaultZenvitecButtonConfigForPrimary()
            }
            ColorVariant.DEFAULT -> {
                zenvitecButtonConfig = createDefaultZenvitecButtonConfigForDefault()
            }
        }
        invalidate()
    }

    /**
     * All colors except the ripple come from the current theme, so this result changes when
     * setTheme is called.
     */
    private fun createDefaultZenvitecButtonConfigForPrimary(): ZenvitecButtonConfig {
        return ZenvitecButtonConfig.Builder(context)
            .defaultButtonColor(theme.colorPrimaryLightest(context))
            .pressedButtonColor(theme.colorPrimaryLighter(context))
            .rippleButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_ripple))
            .defaultTextColor(theme.colorPrimary(context))
            .pressedTextColor(theme.colorPrimaryDark(context))
            .cornerRadius(cornerRadius)
            .build()
    }

    /**
     * Uses fixed resource colors only, with the same text color pressed and unpressed, so setTheme
     * leaves a DEFAULT button looking the same.
     */
    private fun createDefaultZenvitecButtonConfigForDefault(): ZenvitecButtonConfig {
        return ZenvitecButtonConfig.Builder(context)
            .defaultButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_lightest))
            .pressedButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_pressed))
            .rippleButtonColor(ContextCompat.getColor(context, R.color.bz_background_overlay_ripple))
            .defaultTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
            .pressedTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
            .cornerRadius(cornerRadius)
            .build()
    }

    /**
     * Rebuilds and redraws right away; colorVariant and cornerRadius keep their values from
     * construction.
     */
    fun setTheme(buzzAdTheme: BuzzAdTheme) {
        theme = buzzAdTheme
        applyButtonConfig()
    }

    companion object {

        /**
         * SOURCE retention makes this a lint check only; XML supplies the raw integers 0 and 1.
         */
        @IntDef(ColorVariant.DEFAULT, ColorVariant.PRIMARY)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ColorVariant {
            companion object {
                const val PRIMARY = 0
                const val DEFAULT = 1
            }
        }
    }
}
