/*
 * Aliases the platform error type and adds adsviserNetworkUnit, which matches unitName against
 * AdsviserNetworkUnit entry names, e.g. "HOUSE" gives HOUSE and an unmatched name gives UNKNOWN.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

typealias AdsviserError = com.zenrovel.adcash.platform.provider.basement.AdsviserError

/**
 * The network that reported the error, from the unit name AdsviserErrorUnit gives it.
 */
val AdsviserError.adsviserNetworkUnit: AdsviserNetworkUnit
    get() = AdsviserNetworkUnit.entries.firstOrNull { it.name == unitName } ?: AdsviserNetworkUnit.UNKNOWN
