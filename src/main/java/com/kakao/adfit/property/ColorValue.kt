/*
 * Color values keyed by theme; transparent() and black() return the same shared instance on every
 * call instead of creating new ones.
 */
package com.kakao.adfit.property

class ColorValue(themeName: String = DEFAULT_THEME, value: Int): ThemedValue(themeName, value) {

    companion object {
        private val transparentColor = ColorValue(value = 0)
        private val blackColor = ColorValue(value = 0xFF000000.toInt())
        private val whiteColor = ColorValue(value = 0xFFFFFFFF.toInt())

        fun transparent() = transparentColor

        fun black() = blackColor

    }

}
