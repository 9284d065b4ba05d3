/*
 * fromValue maps the network number reported by the SSP to an entry and falls back to UNKNOWN,
 * e.g. 0 gives ADPOPCORN and 3 gives UNKNOWN.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

/**
 * The network that filled an ad, by the number the SSP reports; HOUSE is the SDK's own ad.
 */
enum class AdsviserNetworkUnit(val value: Int) {
    UNKNOWN(value = -1),
    ADPOPCORN(value = 0),
    HOUSE(value = 9000);

    companion object {
        fun fromValue(value: Int): AdsviserNetworkUnit = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
