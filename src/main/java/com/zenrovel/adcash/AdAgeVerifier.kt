/*
 * Declares a single check reporting whether age verification has passed.
 */
package com.zenrovel.adcash

interface AdAgeVerifier {
    fun isVerified(): Boolean
}
