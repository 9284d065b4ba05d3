/*
 * Styles a text view as a button from a ZenvitecButtonConfig, turning its colors and corner radius
 * into a rippled rounded background and a text color that changes on press. Each constructor
 * chains to the three-argument one, which builds a default config from the context's resources and
 * applies it. Assigning zenvitecButtonConfig later stores the new config and rebuilds both
 * background and text color at once. applyConfig reads the stored config through the getter, so
 * config has to be set before it runs.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * A custom implementation of AppCompatTextView that can be used as a button with
 * pre-defined configurations.
 *
 * @property zenvitecButtonConfig The configuration used to customize the appearance of the button.
 */
open class ZenvitecButton : AppCompatTextView {
    private lateinit var config: ZenvitecButtonConfig

    /**
     * Config fields are read-only vals, so changing the look means building a new config with
     * Builder and assigning it here.
     */
    var zenvitecButtonConfig: ZenvitecButtonConfig
        get() = config
        set(newConfig) {
            config = newConfig
            applyConfig()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Has to come before applyConfig, because reading the lateinit config earlier would throw.
        config = ZenvitecButtonConfig.Builder(context).build()
        applyConfig()
    }

    /**
     * Applies the current configuration to the button.
     */
    private fun applyConfig() {
        // Runs after super has applied the XML attributes, so any background set in layout XML is
        // replaced by the config's drawable.
        background = buildBackgroundDrawable(
            defaultButtonColor = zenvitecButtonConfig.defaultButtonColor,
            pressedButtonColor = zenvitecButtonConfig.pressedButtonColor,
            rippleButtonColor = zenvitecButtonConfig.rippleButtonColor,
        )
        setTextColor(
            buildColorStateList(
                defaultColor = zenvitecButtonConfig.defaultTextColor,
                pressedColor = zenvitecButtonConfig.pressedTextColor,
            ),
        )
    }

    private fun buildBackgroundDrawable(
        @ColorInt defaultButtonColor: Int,
        @ColorInt pressedButtonColor: Int,
        @ColorInt rippleButtonColor: Int,
    ): Drawable {
        return buildRippleBackgroundDrawable(
            defaultColor = defaultButtonColor,
            pressedColor = pressedButtonColor,
            rippleColor = rippleButtonColor,
        )
    }

    private fun buildRippleBackgroundDrawable(
        @ColorInt defaultColor: Int,
        @ColorInt pressedColor: Int,
        @ColorInt rippleColor: Int,
    ): Drawable {
        // A RippleDrawable mask is not drawn as a fill; its shape and alpha only bound where the
        // ripple appears, here the same rounded rectangle as the content.
        val maskBackground = GradientDrawable().apply {
            setColor(pressedColor)
            cornerRadius = zenvitecButtonConfig.cornerRadius
        }
        val defaultBackground = GradientDrawable().apply {
            setColor(defaultColor)
            cornerRadius = zenvitecButtonConfig.cornerRadius
        }
        // Draws defaultBackground normally and shows rippleColor over it while pressed, clipped by
        // the mask.
        return RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            defaultBackground,
            maskBackground,
        )
    }

    private fun buildStateListBackgroundDrawable(
        @ColorInt defaultColor: Int,
        @ColorInt pressedColor: Int,
    ): Drawable {
        val defaultBackground = GradientDrawable().apply {
            setColor(defaultColor)
            cornerRadius = zenvitecButtonConfig.cornerRadius
        }
        val pressedBackground = GradientDrawable().apply {
            setColor(pressedColor)
            cornerRadius = zenvitecButtonConfig.cornerRadius
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedBackground)
            addState(StateSet.WILD_CARD, defaultBackground)
        }
    }

    /**
     * The first matching state set wins: a pressed view gets pressedColor, and any view not
     * pressed matches the negated state and gets defaultColor.
     */
    private fun buildColorStateList(
        @ColorInt defaultColor: Int,
        @ColorInt pressedColor: Int,
    ): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed),
        ),
        intArrayOf(
            pressedColor,
            defaultColor,
        ),
    )
}
