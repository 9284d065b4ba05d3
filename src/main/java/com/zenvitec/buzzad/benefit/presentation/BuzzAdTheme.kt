/*
 * One companion field holds the global theme. Both getters return that same instance, and
 * setGlobalTheme replaces it, so only reads made after the swap see the new theme.
 */
package com.zenvitec.buzzad.benefit.presentation

import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * The theme all SDK screens start from, unless a screen is given its own.
 */
class BuzzAdTheme : ZenvitecTheme<BuzzAdTheme>() {
    companion object {
        private var theme = BuzzAdTheme()

        /** Read as a property from Kotlin, and through [getGlobalTheme] from either language. */
        @get:JvmName("globalThemeProperty")
        val globalTheme: BuzzAdTheme
            get() = theme

        @JvmStatic
        fun getGlobalTheme(): BuzzAdTheme = theme

        @JvmStatic
        fun setGlobalTheme(buzzAdTheme: BuzzAdTheme) {
            theme = buzzAdTheme
        }
    }
}
