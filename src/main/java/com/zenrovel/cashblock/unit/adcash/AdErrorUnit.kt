/*
 * Lets this package use AdErrorUnit under its short name.
 */
package com.zenrovel.cashblock.unit.adcash

typealias AdErrorUnit = com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
