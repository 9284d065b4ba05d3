/*
 * Maps each service to an integer code and a lowercase name. It can be resolved from either one.
 */
package com.zenrovel.cashblock.domain.basement.block

enum class BlockServiceType(val code: Int, val value: String) {
    ROULETTE(1000, "roulette"),
    OFFERWALL(2000, "offerwall");

    companion object {
        /**
         * Any code except 1000 or 2000 returns null, so callers must handle the missing case.
         */
        fun of(code: Int): BlockServiceType? {
            return when (code) {
                ROULETTE.code -> ROULETTE
                OFFERWALL.code -> OFFERWALL
                else -> null
            }
        }

        /**
         * The name must match exactly, so "Roulette" returns null.
         */
        fun of(value: String): BlockServiceType? {
            return when (value) {
                ROULETTE.value -> ROULETTE
                OFFERWALL.value -> OFFERWALL
                else -> null
            }
        }
    }
}
