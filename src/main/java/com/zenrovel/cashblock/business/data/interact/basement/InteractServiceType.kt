/*
 * Maps each service to the lowercase text exposed as value.
 */
package com.zenrovel.cashblock.business.data.interact.basement

/**
 * The service id sent with advertising calls.
 */
enum class InteractServiceType(val value: String) {
    ROULETTE(value = "roulette"),
    OFFERWALL(value = "offerwall"),
    ADCASH(value = "adcash"),
}
