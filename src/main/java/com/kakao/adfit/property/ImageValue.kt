/*
 * Image value per theme, stored as a Source; the url-only constructors use the default theme and
 * -1 for width and height.
 */
package com.kakao.adfit.property

class ImageValue(themeName: String, value: Source) : ThemedValue(
    themeName, value
) {
    constructor(url: String) : this(DEFAULT_THEME, Source(url))

    class Source(
        private val width: Int,
        private val height: Int,
        val url: String
    ) {
        constructor(url: String) : this(-1, -1, url)
    }
}
