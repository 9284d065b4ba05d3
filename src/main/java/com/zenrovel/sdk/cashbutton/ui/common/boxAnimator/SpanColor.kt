/*
 * Holds a colour the caller can change; the text must be redrawn for the new colour to show.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * A text colour span whose colour can change after it is set, as BoxAnimator fades each letter.
 */
internal class SpanColor : CharacterStyle(), UpdateAppearance {
    /**
     * Starts at 0, a fully transparent ARGB colour, until setColor is called.
     */
    private var color: Int = 0

    fun setColor(color: Int) {
        this.color = color
    }

    /**
     * Runs on every draw, so the colour stored most recently is the one painted.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = color
    }
}
