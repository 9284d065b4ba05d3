/*
 * Gives binding-based button views a press effect: during construction a touch listener enlarges
 * the view by 2.5% on press and restores normal size on release or cancel.
 */
package com.zenrovel.pointhome.button

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewbinding.ViewBinding
import com.zenrovel.pointhome.view.base.BaseFrameLayout

abstract class BaseButtonView<B : ViewBinding>(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<B>(context, attrs) {

    /**
     * A View holds only one touch listener, so setting another later replaces this press scaling.
     */
    init {
        // Slightly enlarges the button while it is pressed; the touch is not consumed.
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scaleX = 1.025f
                    scaleY = 1.025f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scaleX = 1.0f
                    scaleY = 1.0f
                }
            }
            false
        }
    }
}
