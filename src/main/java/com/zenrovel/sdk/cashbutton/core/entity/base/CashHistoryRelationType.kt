/*
 * Parses a history relation ignoring case: "use" gives USE, and unknown or empty text gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * What a cancelled cash history row had recorded.
 */
enum class CashHistoryRelationType {
    ACCUMULATE, USE, NONE;

    companion object {
        fun from(value: String): CashHistoryRelationType = entries.firstOrNull { it.name.equals(value, true) } ?: NONE
    }
}
