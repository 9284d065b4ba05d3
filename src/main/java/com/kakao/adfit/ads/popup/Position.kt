/*
 * Maps a layout string to a placement: only "bottom" gives BOTTOM, while anything else, null
 * included, and the default give CENTER.
 */
package com.kakao.adfit.ads.popup

internal enum class Position {
    BOTTOM,
    CENTER;

    companion object {

        fun parse(value: String?): Position {
            return when (value) {
                "bottom" -> BOTTOM
                else -> CENTER
            }
        }

        fun getDefault() = CENTER
    }
}
