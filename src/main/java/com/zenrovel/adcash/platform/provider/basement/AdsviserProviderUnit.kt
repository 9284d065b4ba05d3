/*
 * Ad providers known to the platform; each providerName equals its enum name.
 */
package com.zenrovel.adcash.platform.provider.basement

enum class AdsviserProviderUnit(val providerName: String) {
    ADMIXER(providerName = "ADMIXER"),
    ADPOPCORN(providerName = "ADPOPCORN"),
}
