package com.zenvitec.buzzresource

import android.content.Context

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * A class that holds the configuration to customize the appearance of a button.
 *
 * @property defaultButtonColor The default color of the button.
 * @property pressedButtonColor The color of the button when it's pressed.
 * @property rippleButtonColor The color of the button when it's pressed with ripple effect.
 * @property defaultTextColor The default color of the text on the button.
 * @property pressedTextColor The color of the text on the button when it's pressed.
 * @property cornerRadius The radius of the button corners.
 */
class ZenvitecButtonConfig private constructor(
    @ColorInt val defaultButtonColor: Int,
    @ColorInt val pressedButtonColor: Int,
    @ColorInt val rippleButtonColor: Int,
    @ColorInt val defaultTextColor: Int,
    @ColorInt val pressedTextColor: Int,
    val cornerRadius: Float,
) {
    /**
     * Defaults are resolved from resources once, when the builder is created; setters override
     * single fields.
     */
    class Builder(context: Context) {
        @ColorInt private var defaultButtonColor: Int =
            ContextCompat.getColor(context, R.color.bz_background_overlay_lightest)

        @ColorInt private var pressedButtonColor: Int =
            ContextCompat.getColor(context, R.color.bz_background_overlay_pressed)

        @ColorInt private var rippleButtonColor: Int =
            ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)

        @ColorInt private var defaultTextColor: Int =
            ContextCompat.getColor(context, R.color.bz_text_base)

        /**
         * Default and pressed text use the same resource, so by default the text color does not
         * change on press.
         */
        @ColorInt private var pressedTextColor: Int =
            ContextCompat.getColor(context, R.color.bz_text_base)

        /**
         * getDimension returns pixels for the current display, not dp.
         */
        private var cornerRadius = context.resources.getDimension(R.dimen.bzv_corner_radius_8)

        /**
         * Each setter returns this builder so calls can be chained before build().
         */
        fun defaultButtonColor(@ColorInt defaultButtonColor: Int) = apply { this.defaultButtonColor = defaultButtonColor }

        fun pressedButtonColor(@ColorInt pressedButtonColor: Int) = apply { this.pressedButtonColor = pressedButtonColor }

        fun rippleButtonColor(@ColorInt rippleButtonColor: Int) = apply { this.rippleButtonColor = rippleButtonColor }

        fun defaultTextColor(@ColorInt defaultTextColor: Int) = apply { this.defaultTextColor = defaultTextColor }

        fun pressedTextColor(@ColorInt pressedTextColor: Int) = apply { this.pressedTextColor = pressedTextColor }

        /**
         * The value is in pixels, the same unit as the resource default.
         */
        fun cornerRadius(cornerRadius: Float) = apply { this.cornerRadius = cornerRadius }

        /**
         * Each build() copies the current builder values into a new immutable config; later setter
         * calls do not change configs already built.
         */
        fun build() = ZenvitecButtonConfig(
            defaultButtonColor = defaultButtonColor,
            pressedButtonColor = pressedButtonColor,
            rippleButtonColor = rippleButtonColor,
            defaultTextColor = defaultTextColor,
            pressedTextColor = pressedTextColor,
            cornerRadius = cornerRadius,
        )
    }
}
