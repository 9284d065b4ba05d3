/*
 * Lets this package use ADCashSettings under its short name.
 */
package com.zenrovel.cashblock.unit.adcash

typealias ADCashSettings = com.zenrovel.adcash.ADCashSettings
