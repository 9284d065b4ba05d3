/*
 * The public autoplay choices; VideoAutoPlaySettings.toPolicy maps each one to its internal
 * counterpart.
 */
package com.kakao.adfit.ads.na

enum class AdFitVideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}
