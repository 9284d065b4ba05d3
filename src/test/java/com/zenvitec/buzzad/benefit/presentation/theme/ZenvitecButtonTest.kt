/*
 * Checks that the theme-package ZenvitecButton takes its text colour from the global BuzzAdTheme
 * when created, and from a theme passed later to setTheme.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZenvitecButtonTest {

    @Test
    fun aPrimaryButtonTakesItsTextColourFromTheTheme() {
        val context = RuntimeEnvironment.getApplication()
        val button = ZenvitecButton(context)
        assertEquals(BuzzAdTheme.getGlobalTheme().colorPrimary(context), button.currentTextColor)

        // colorPrimary is given a colour resource id, which the button resolves to a colour int,
        // so the assertion resolves the same resource to compare.
        button.setTheme(BuzzAdTheme().colorPrimary(android.R.color.holo_red_dark))
        assertEquals(ContextCompat.getColor(context, android.R.color.holo_red_dark), button.currentTextColor)
    }
}
