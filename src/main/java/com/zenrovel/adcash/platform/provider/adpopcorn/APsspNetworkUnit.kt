/*
 * Maps the SSP's network number to a unit; unmatched numbers, e.g. 5, fall back to UNKNOWN.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn

/**
 * The network that filled an AdPopcorn SSP ad, by the number the SSP reports.
 */
enum class APsspNetworkUnit(val value: Int) {
    UNKNOWN(value = -1),
    ADPOPCORN(value = 0);

    companion object {
        fun fromValue(value: Int): APsspNetworkUnit = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
