/*
 * Maps a display-type string to a style: "exit" and "close" give Exit, and any other value, null
 * included, gives Transition.
 */
package com.kakao.adfit.ads.popup

internal enum class PopupStyle {
    Transition,
    Exit;

    companion object {
        fun parse(value: String?): PopupStyle {
            return when (value) {
                "exit" -> Exit
                "close" -> Exit
                else -> Transition
            }
        }
    }
}
