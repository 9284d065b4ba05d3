/*
 * Themed text value; empty() returns one shared instance holding an empty string.
 */
package com.kakao.adfit.property

class TextValue(themeName: String = DEFAULT_THEME, value: CharSequence): ThemedValue(themeName, value) {

    companion object {

        private val emptyText = TextValue(value = "")

        fun empty() = emptyText

    }

}
