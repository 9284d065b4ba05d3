/*
 * Maps an SSP network number to a type; any code not listed, such as 5, becomes UNKNOWN.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The network that filled an ad, by the SSP's network number (0: AdPopcorn itself).
 */
enum class ADNetworkType(val code: Int) {
    ADPOPCORN(0),
    UNKNOWN(-1);

    companion object {
        fun from(code: Int): ADNetworkType = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
