/*
 * Names the three access-token schemes that createAccessToken switches on.
 */
package com.zenrovel.cashblock.domain.model.basement.entity

enum class BlockTokenType(val value: String) {
    BASIC(value = "basic"),
    BEARER(value = "bearer"),
    NONE(value = "none");

    companion object {
        /**
         * Matching ignores case, so "Bearer" gives BEARER; any other text, "none" included, falls
         * through to NONE.
         */
        fun from(value: String) = when {
            value.equals(other = BEARER.value, ignoreCase = true) -> BEARER
            value.equals(other = BASIC.value, ignoreCase = true) -> BASIC
            else -> NONE
        }
    }
}
