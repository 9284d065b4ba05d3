/*
 * Lets this package use AdError under its short name.
 */
package com.zenrovel.cashblock.unit.adcash

typealias AdError = com.zenrovel.adcash.AdError
