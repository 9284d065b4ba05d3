/*
 * Plain value holder for an ad failure; it is not a data class, so two errors compare by identity.
 */
package com.zenrovel.adcash.platform.provider.basement

/**
 * An ad network's failure: its code and message, whether it blocks the whole waterfall, and the
 * provider and unit that reported it.
 */
class AdsviserError(
    val code: Int,
    val message: String,
    val isBlocked: Boolean,
    val providerType: String,
    val unitName: String,
) {
    /**
     * Takes the same fields in a different order, isBlocked first, and maps them to code, message
     * and providerType.
     */
    constructor(isBlocked: Boolean, providerCode: Int, providerMessage: String, providerName: String, unitName: String) :
            this(providerCode, providerMessage, isBlocked, providerName, unitName)

    override fun toString(): String =
        "AdsviserError { code: $code, message: $message, isBlocked: $isBlocked, provider: $providerType, unit: $unitName }"
}
