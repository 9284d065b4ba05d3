/*
 * Converts age-verification state between enum constants and their integer or boolean encodings,
 * and compares a constant with a raw integer by its stored value.
 */
package com.zenrovel.cashblock.domain.model.user.entity

enum class AgeVerifiedType(val value: Int) {
    NONE(-1), VERIFIED(1), UNVERIFIED(0);

    fun equals(other: Int): Boolean = value == other

    companion object {
        /**
         * Only 0 and 1 match a constant; any other integer, such as 5, yields NONE.
         */
        fun from(value: Int): AgeVerifiedType = when (value) {
            UNVERIFIED.value -> UNVERIFIED
            VERIFIED.value -> VERIFIED
            else -> NONE
        }
        fun from(value: Boolean): AgeVerifiedType = when (value) {
            true -> VERIFIED
            false -> UNVERIFIED
        }
    }
}
