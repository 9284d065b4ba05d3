/*
 * Exposes AdAgeVerifier under the basement package's Adsviser naming; it is the same type, not a
 * wrapper.
 */
package com.zenrovel.adcash.platform.provider.basement

import com.zenrovel.adcash.AdAgeVerifier

typealias AdsviserAgeVerifier = AdAgeVerifier
