/*
 * Aliases the platform's age-verifier type under a local name.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

typealias AgeVerifier = com.zenrovel.adcash.AdAgeVerifier
