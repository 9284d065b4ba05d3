/*
 * Placement kinds matched by text ignoring case. from returns Unknown for any unmatched text, e.g.
 * "BANNER" gives Banner and "video" gives Unknown.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

enum class AdsPlacementUnit(val value: String) {
    Banner(value = "banner"),
    Native(value = "native"),
    Interstitial(value = "interstitial"),
    Unknown(value = "");

    companion object {
        fun from(value: String): AdsPlacementUnit = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: Unknown
    }
}
