/*
 * The internal autoplay policies that VideoAutoPlaySettings stores, with the same three names as
 * the public enum.
 */
package com.kakao.adfit.c

enum class VideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}
