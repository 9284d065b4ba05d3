/*
 * Parses the host's store from text. For example, "ONESTORE" and "one_store" both give ONE_STORE,
 * and empty or unknown text falls back to GOOGLE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The store the host app is published in (manifest meta-data "zenrovel_market").
 */
enum class AppMarketType(val value: String) {
    GOOGLE("google"), ONE_STORE("onestore"), GALAXY_STORE("galaxy");

    companion object {
        /** Matches the value or the name in any letter case; anything else is GOOGLE. */
        fun from(value: String): AppMarketType =
            entries.firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) } ?: GOOGLE
    }
}
