/*
 * Maps product kinds to fixed integer values.
 */
package com.zenrovel.cashblock.domain.basement.block

enum class BlockProductType(val value: Int) {
    ROULETTE(100),
    OFFERWALL(101);

    companion object {
        /**
         * Only 100 and 101 resolve; every other integer returns null.
         */
        fun from(value: Int): BlockProductType? {
            return when (value) {
                ROULETTE.value -> ROULETTE
                OFFERWALL.value -> OFFERWALL
                else -> null
            }
        }
    }
}
