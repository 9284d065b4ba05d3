/*
 * Checks that ZenvitecButton starts with the bz_text_base text colour and a ripple background.
 * Setting zenvitecButtonConfig replaces its text colours at once, for both the default and the
 * pressed state.
 */
package com.zenvitec.buzzresource

import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZenvitecButtonTest {

    @Test
    fun buttonTakesItsColoursFromTheConfig() {
        val context = RuntimeEnvironment.getApplication()
        val button = ZenvitecButton(context)
        assertEquals(ContextCompat.getColor(context, R.color.bz_text_base), button.currentTextColor)
        assertTrue(button.background is RippleDrawable)

        button.zenvitecButtonConfig = ZenvitecButtonConfig.Builder(context)
            .defaultTextColor(Color.RED)
            .pressedTextColor(Color.BLUE)
            .build()
        assertEquals(Color.RED, button.currentTextColor)
        // The pressed colour is read from the colour state list by asking for state_pressed; 0 is
        // only the fallback if no state matches.
        assertEquals(Color.BLUE, button.textColors.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))
    }
}
