/*
 * Names the two token schemes and maps text onto them, falling back to BASIC.
 */
package com.zenrovel.cashblock.data.model.basement

internal enum class BlockTokenType(val value: String) {
    BASIC("basic"),
    BEARER("bearer");

    companion object {
        /**
         * Case is ignored, so "Bearer" gives BEARER; any other text, including "basic", gives
         * BASIC.
         */
        fun from(value: String) = when {
            value.equals(BEARER.value, ignoreCase = true) -> BEARER
            else -> BASIC
        }
    }
}
