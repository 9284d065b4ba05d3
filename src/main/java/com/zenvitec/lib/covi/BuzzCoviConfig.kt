/*
 * Public request options. AutoPlay lists the same constants as the internal AutoPlay enum.
 */
package com.zenvitec.lib.covi

/**
 * What a loadAd asks the Covi player for: its autoplay policy and the publisher's code and
 * category.
 */
class BuzzCoviConfig(
    val autoPlay: AutoPlay,
    val pcode: String,
    val category: String,
) {
    enum class AutoPlay {
        ENABLED, DISABLED, ON_WIFI
    }
}
